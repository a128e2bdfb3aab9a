/*
 * Recognises URLs that start with the ubmcall base and turns them into Ubmcall objects. create
 * strips the base and takes the text before the first '?' as the command, which picks the
 * constructor. It parses the text after the '?' as URL-decoded JSON and passes the command and the
 * parsed object to that constructor. The command is checked first, so an unknown command is
 * reported even when its data is malformed.
 */
package com.seldanex.feature.ubmcall

import android.net.Uri
import com.seldanex.core.exception.UbmException
import org.json.JSONException
import org.json.JSONObject

/**
 * A ubmcall URL is <UBM_SCHEME>://<PACKAGE>/<UBMCALL_PREFIX><command>?<rawData as URL-encoded JSON>.
 */
class UbmcallFactoryImpl : UbmcallFactory {
    private val base: String
        get() = "$UBM_SCHEME://$PACKAGE/$UBMCALL_PREFIX"

    override fun isUbmcall(url: String): Boolean = url.startsWith(base)

    override fun create(url: String): Ubmcall {
        val call = url.removePrefix(base)
        val command = call.substringBefore('?')
        val creator: (String, JSONObject) -> Ubmcall = when (command) {
            "getNo" -> ::Ubmcall_getNo
            "getPhoneNum" -> ::Ubmcall_getPhoneNum
            "readAlarm" -> ::Ubmcall_readAlarm
            else -> throw UbmException.UndefinedUbmcall(url)
        }
        val rawData = try {
            // With no '?' or nothing after it the text is empty and becomes an empty object;
            // "%7B%7D" decodes to "{}" as well.
            JSONObject(Uri.decode(call.substringAfter('?', "")).ifEmpty { "{}" })
        } catch (e: JSONException) {
            throw UbmException.WrongFormatParameterUbmcall(url)
        }
        return creator(command, rawData)
    }
}
