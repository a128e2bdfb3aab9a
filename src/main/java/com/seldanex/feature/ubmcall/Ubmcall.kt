package com.seldanex.feature.ubmcall

import com.seldanex.feature.base.security.UbSha256Kt
import com.seldanex.feature.ui.dialog.UbCustomDialogKt
import org.json.JSONObject

@JvmField
val UBMCALL_SUCCESS_KEY: String = UbCustomDialogKt.M("")
@JvmField
val UBMCALL_ERROR_KEY: String = UbSha256Kt.M("")

@JvmField
val KEY_ERROR_CODE: String = UbCustomDialogKt.M("")
@JvmField
val KEY_ERROR_MESSAGE: String = UbSha256Kt.M("")

/**
 * A command that the page sends by navigating to a ubmcall URL. rawData names the page's callbacks:
 * success and error are the JavaScript functions that receive the command's data.
 */
abstract class Ubmcall(val command: String, val rawData: JSONObject) {
    val success: String
        get() = rawData.optString(UBMCALL_SUCCESS_KEY)
    val error: String
        get() = rawData.optString(UBMCALL_ERROR_KEY)

    abstract fun execute(onFinished: (UbmcallCallback) -> Unit)

    fun putData(vararg data: Pair<String, String>): String =
        JSONObject().apply { data.forEach { put(it.first, it.second) } }.toString()

    fun putErrorData(code: String = "", msg: String): String =
        JSONObject().apply {
            put(KEY_ERROR_CODE, code)
            put(KEY_ERROR_MESSAGE, msg)
        }.toString()

    companion object {
        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun decodeString(encoded: Any?): String = encoded as String
    }
}
