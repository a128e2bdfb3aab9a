/*
 * Base activity that registers itself with the UbActivityHolder block after creation and removes
 * itself before destruction. It also routes each activity result to a listener keyed by request
 * code. The listener variants of startActivityForResult and startIntentSenderForResult store the
 * listener before launching. onActivityResult removes the listener as it calls it, so each
 * listener fires at most once.
 */
package com.seldanex.feature.ui

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.seldanex.core.Ubm
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.base.UbActivityHolder

/**
 * The module's activities: each one is held by UbActivityHolder while it lives, and delivers a
 * result to the listener given with its request.
 */
open class UbBaseActivity : FragmentActivity {
    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    interface OnActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * Keyed by request code: a second request with the same code replaces the first listener, and
     * results for codes with no entry only reach super.
     */
    private val resultListeners = hashMapOf<Int, OnActivityResultListener>()

    fun startActivityForResult(intent: Intent, requestCode: Int, listener: OnActivityResultListener) {
        resultListeners[requestCode] = listener
        startActivityForResult(intent, requestCode)
    }

    fun startIntentSenderForResult(intentSender: IntentSender, requestCode: Int, listener: OnActivityResultListener) {
        resultListeners[requestCode] = listener
        startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultListeners.remove(requestCode)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the holder block isn't registered, the activity still starts; the failure is only
        // printed, and the same holds for removal in onDestroy.
        try {
            Ubm.getBlock(UbActivityHolder::class.java).initActivity(this)
        } catch (e: UbmException.NoSuchBlock) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            Ubm.getBlock(UbActivityHolder::class.java).removeActivity(this)
        } catch (e: UbmException.NoSuchBlock) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
