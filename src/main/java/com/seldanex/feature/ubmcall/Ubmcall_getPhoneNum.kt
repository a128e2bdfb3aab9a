/*
 * Answers a command with the encoded phone number and the VM type number, handing both lambdas to
 * the permission block's essential-permission check. The first lambda sends the success callback
 * with the data; the second sends the error callback with a fixed message.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.Ubm
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.feature.base.permission.UbPermission
import com.seldanex.feature.base.push.UbPushMessage
import com.seldanex.feature.base.security.UbSha256Kt
import com.seldanex.feature.base.sys.device.UbUsimInfo

import org.json.JSONObject

class Ubmcall_getPhoneNum(command: String, rawData: JSONObject): Ubmcall(command, rawData) {
    val KEY_HPHONE = UbSha256Kt.M("")
    val KEY_VM_TYPE = UbPushMessage.M("")

    /**
     * Read once when the command object is built, not when the permission check finishes; null
     * becomes an empty string.
     */
    private val vmType: String =
        Ubm.getBlock(UbDeviceDao::class.java).vmTypeNumber ?: ""

    override fun execute(onFinished: (UbmcallCallback) -> Unit) {
        Ubm.getBlock(UbPermission::class.java).checkEssentialPermissions( {
            onFinished(
                UbmcallCallback(
                    success, putData(
                        KEY_HPHONE to getEncodedPhoneNum(),
                        KEY_VM_TYPE to vmType
                    )
                )
            )
        } ) {
            // putErrorData's default leaves the error code empty, so only the message is set.
            onFinished(
                UbmcallCallback(
                    error, putErrorData(
                        msg = UbUsimInfo.M("")
                    )
                )
            )
        }
    }

    /**
     * Unlike vmType, the phone number is read from the device block each time this runs.
     */
    private fun getEncodedPhoneNum(): String =
        String(Ubm.base64.encode(Ubm.getBlock(UbDeviceDao::class.java).phoneNumber), Charsets.UTF_8)
}
