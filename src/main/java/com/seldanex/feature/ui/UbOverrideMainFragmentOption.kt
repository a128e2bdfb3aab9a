/*
 * UI option supplying a UbBaseFragment instance to replace the main fragment.
 */
package com.seldanex.feature.ui

import com.seldanex.feature.ui.fragment.UbBaseFragment

interface UbOverrideMainFragmentOption : UbUiOption {
    fun overrideMainFragment() : UbBaseFragment
}
