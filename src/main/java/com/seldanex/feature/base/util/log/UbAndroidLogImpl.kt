/*
 * Sends each message to the matching android.util.Log call under the tag UBM. printStackTrace logs
 * the whole trace as a single error entry.
 */
package com.seldanex.feature.base.util.log

import android.util.Log
import com.seldanex.core.util.log.UbLog

class UbAndroidLogImpl : UbLog {
    override fun v(msg: String) { Log.v(TAG, msg) }
    override fun d(msg: String) { Log.d(TAG, msg) }
    override fun i(msg: String) { Log.i(TAG, msg) }
    override fun e(msg: String) { Log.e(TAG, msg) }
    override fun printStackTrace(e: Exception) { Log.e(TAG, Log.getStackTraceString(e)) }

    companion object {
        const val TAG = "UBM"
    }
}
