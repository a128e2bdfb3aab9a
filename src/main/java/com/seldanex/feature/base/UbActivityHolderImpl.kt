/*
 * Keeps at most one UbBaseActivity reference and passes activity operations on to it. initActivity
 * replaces the reference, and removeActivity clears it only when the same instance is passed, so
 * an older activity going away does not detach a newer one. The two result-based starts and the
 * window and context getters throw NoActivityInitialized when no activity is registered.
 * finishActivity and startActivity do nothing in that case.
 */
package com.seldanex.feature.base

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.Window

import com.seldanex.core.exception.UbmException
import com.seldanex.feature.ui.UbBaseActivity

class UbActivityHolderImpl: UbActivityHolder {
    private var mActivity: UbBaseActivity? = null

    override fun finishActivity() {
        mActivity?.finish()
    }

    override fun initActivity(activity: UbBaseActivity) {
        mActivity = activity
    }

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        callback: UbBaseActivity.OnActivityResultListener
    ) {
        mActivity.takeIf { it != null }?.startActivityForResult(intent, requestCode, callback) ?: run {
            throw UbmException.NoActivityInitialized()
        }
    }

    override fun removeActivity(activity: UbBaseActivity) {
        if(mActivity == activity) {
            mActivity = null
        }
    }

    override fun startIntentSenderForResult(
        intentSender: IntentSender,
        requestCode: Int,
        callback: UbBaseActivity.OnActivityResultListener
    ) {
        mActivity.takeIf { it != null }?.startIntentSenderForResult(intentSender, requestCode, callback) ?: run {
            throw UbmException.NoActivityInitialized()
        }
    }

    override val window: Window
        get() = mActivity?.window ?: throw UbmException.NoActivityInitialized()

    override fun startActivity(intent: Intent) {
        mActivity?.startActivity(intent)
    }

    override val context: Context
        get() = mActivity ?: throw UbmException.NoActivityInitialized()
}
