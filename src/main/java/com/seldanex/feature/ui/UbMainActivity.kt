/*
 * Activity that places a full-size container in its content view and shows the main fragment from
 * the UbUiSetting block there. It forwards keypad scripts and back presses to whatever fragment
 * the container holds.
 */
package com.seldanex.feature.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.seldanex.core.Ubm
import com.seldanex.feature.securekeypad.UbSecureKeypadClickListener
import com.seldanex.mod.a22.R

/**
 * The module's screen: shows UbUiSetting's main fragment. START_URL carries the page that the
 * fragment opens through the splash page.
 */
open class UbMainActivity : UbBaseActivity {
    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    private val containerId = R.id.ub_main_container // fixed, so a recreated screen finds its restored fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = containerId }
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // If a subclass layout already filled the content view, the container is added on top of
        // it rather than replacing it.
        if (findViewById<View>(android.R.id.content).let { it is ViewGroup && it.childCount > 0 }) {
            addContentView(container, params)
        } else {
            setContentView(container, params)
        }
        // On recreation the fragment manager restores the earlier fragment into the same container
        // id, so a new fragment is added only on first creation. commitNow makes it findable at
        // once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, Ubm.getBlock(UbUiSetting::class.java).mainFragment)
                .commitNow()
        }
    }

    /**
     * Hands the keypad's script to the shown fragment.
     */
    fun onSecureKeypadEvent(script: String) {
        (supportFragmentManager.findFragmentById(containerId) as? UbSecureKeypadClickListener)
            ?.onSecureKeypadEvent(script)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(containerId)
        // When the shown fragment is a BackPressableFragment whose isBackPress is true, the press
        // stops here and the activity stays open.
        if (fragment is BackPressableFragment && fragment.isBackPress) return
        super.onBackPressed()
    }

    companion object {
        const val START_URL = "START_URL"
    }
}
