package com.seldanex.feature.ui

interface BackPressableFragment {
    /**
     * true is Activity's onBackPress should not handled
     */
    val isBackPress: Boolean
}
