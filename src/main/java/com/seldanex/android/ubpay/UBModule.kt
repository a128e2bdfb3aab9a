/*
 * Acts as the process-wide entry point that a host app uses to start the payment screen and pass
 * push messages and tokens through. Every method looks up the block it needs with Ubm.getBlock at
 * call time, so the only state this class keeps is the context stored by initModule. Token
 * handling uses two stores: initModule copies the device token into storage, and syncPushToken
 * writes a new token straight into storage.
 */
package com.seldanex.android.ubpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.seldanex.core.Ubm
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.repository.storage.UbStorageDao
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.UbUiSetting
import org.json.JSONException

class UBModule private constructor(){
    private var context: Context? = null
    /**
     * Writes the device token into storage only when the two differ, so an unchanged token causes
     * no write. Any exception from the block lookups or the token access is printed and swallowed,
     * so this method never throws.
     */
    fun initModule(context: Context) {
        this.context = context
        try {
            Ubm.getBlock(UbDeviceDao::class.java).pushToken.let { deviceDaoToken->
                Ubm.getBlock(UbStorageDao::class.java).pushToken.let { storageDaoToken->
                    if(deviceDaoToken != storageDaoToken) {
                        Ubm.getBlock(UbStorageDao::class.java).pushToken = deviceDaoToken
                    }
                }
            }
        } catch (ubmException: Exception) {
            ubmException.printStackTrace();
        }
    }

    /**
     * The screen class comes from the UbUiSetting block, so an attached main-activity override
     * changes what opens here. A data value that is not a String fails the cast with
     * ClassCastException. The result returns to the activity's onActivityResult with requestCode.
     */
    fun startUBpay(activity: Activity, requestCode : Int, data: Any) {
        activity.startActivityForResult(Intent(Intent(activity, Ubm.getBlock(UbUiSetting::class.java).mainActivity))
            .apply{
                putExtra(UbMainActivity.START_URL, data as String)
            }, requestCode)
    }

    fun isUbpayPush(remoteMessageMap: Map<String, String>) : Boolean {
        return Ubm.getBlock(UbPush::class.java).isUbpayPush( remoteMessageMap )
    }

    /**
     * Overwrites the stored token without comparing, unlike initModule.
     */
    fun syncPushToken(newToken: String) {
        Ubm.getBlock(UbStorageDao::class.java).pushToken = newToken
    }

    @Throws(JSONException::class)
    fun handleUbpayPush(remoteMessageMap: Map<String, String>) {
        return Ubm.getBlock(UbPush::class.java).handlePushMessage(remoteMessageMap)
    }

    companion object {
        const val PAYMENT = "ub_church_saint"
        const val MANAGEPAYMENT = "ub_church_search"
        const val APPROVAL= "ub_org_mgr"
        @Volatile private var INSTANCE: UBModule? = null
        @JvmStatic
        fun getUBpayModule() : UBModule {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UBModule().also {
                    INSTANCE = it
                }
            }
        }
    }
}
