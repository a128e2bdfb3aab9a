/*
 * Declares a block that gives other code access to the currently registered UbBaseActivity.
 * Callers register an activity with initActivity and detach it with removeActivity, and use the
 * start, window and context members in between.
 */
package com.seldanex.feature.base

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.Window

import com.seldanex.core.block.UbBlock
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.ui.UbBaseActivity

interface UbActivityHolder: UbBlock {
    override val type: Class<UbActivityHolder> get() = UbActivityHolder::class.java

    val window: Window

    fun initActivity(activity : UbBaseActivity)
    fun finishActivity()

    @Throws(UbmException.NoActivityInitialized::class)
    fun startActivityForResult(intent : Intent, requestCode: Int, callback : UbBaseActivity.OnActivityResultListener)
    fun startIntentSenderForResult(intentSender : IntentSender, requestCode: Int, callback : UbBaseActivity.OnActivityResultListener)
    fun removeActivity(activity : UbBaseActivity)

    fun startActivity(intent: Intent)
    val context: Context
}
