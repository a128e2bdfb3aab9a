/*
 * Answers a command with one success callback carrying three values: the stored user serial, the
 * device phone number encoded by Ubm.base64, and the device unique id. No error path exists, so
 * the page always receives its success callback.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.Ubm
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.repository.storage.UbStorageDao
import com.seldanex.feature.ui.dialog.UbCustomDialogKt
import com.seldanex.feature.ui.dialog.UbDialogFactory

import org.json.JSONObject

class Ubmcall_getNo(command: String, rawData: JSONObject): Ubmcall(command, rawData) {
    override fun execute(onFinished: (UbmcallCallback) -> Unit) {
        onFinished(
            UbmcallCallback(
                success, putData(
                    UbDialogFactory.M("") to getSerialNo(),
                    UbCustomDialogKt.M("") to getEncodedPhoneNum(),
                    UbDialogFactory.M("") to getDeviceId())
            )
        )
    }

    /**
     * The encoder returns bytes, which are turned back into text as UTF-8 before going into the
     * JSON payload.
     */
    private fun getEncodedPhoneNum(): String =
        String(Ubm.base64.encode(Ubm.getBlock(UbDeviceDao::class.java).phoneNumber), Charsets.UTF_8)

    /**
     * A missing serial is sent as an empty string rather than null.
     */
    private fun getSerialNo(): String = Ubm.getBlock(UbStorageDao::class.java).userSerial ?: ""
    private fun getDeviceId(): String = Ubm.getBlock(UbDeviceDao::class.java).deviceUniqueId
}
