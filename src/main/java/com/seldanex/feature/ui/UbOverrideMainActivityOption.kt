/*
 * UI option returning a UbMainActivity subclass to replace the main activity.
 */
package com.seldanex.feature.ui

interface UbOverrideMainActivityOption: UbUiOption {
    fun overrideMainActivity(): Class<out UbMainActivity>
}
