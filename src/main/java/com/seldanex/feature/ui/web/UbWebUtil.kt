/*
 * Helpers for matching addresses against UbUrl values, building JavaScript call text, and
 * reversing the alternating-XOR string encoding.
 */
package com.seldanex.feature.ui.web

import com.seldanex.feature.base.sys.geo.GpsUtil
import com.seldanex.feature.ubmcall.UbmcallCallback
import com.seldanex.feature.ui.web.url.UbUrl

/**
 * Substring match, so any address containing url.url counts; isUrl instead needs exact equality
 * with toString().
 */
fun String.likeUrl(url: UbUrl): Boolean {
    return this.contains(url.url)
}

fun String.isUrl(url: UbUrl): Boolean {
    return this == url.toString()
}

fun jsSetValueIntoName(name: String, index: Int, value: String? = ""): String = buildString {
    append(UbmcallCallback.decodeString(""))
    append(name)
    append(GpsUtil.decodeString(""))
    append(index)
    append(UbmcallCallback.decodeString(""))
    // A null value appends nothing, the same as the default.
    append(value ?: "")
    append('\'')
}

/**
 * Function names are joined unchanged; data goes into the postfix after the last name, with null
 * becoming empty.
 */
fun jsFunction(vararg functions: String, data: String? = ""): String = functions.joinToString(
    separator = UbmcallCallback.decodeString(""),
    prefix = GpsUtil.decodeString(""),
    postfix = "${GpsUtil.decodeString("")}${data ?: ""}${UbmcallCallback.decodeString("")}",
    transform = { it }
)

// 두 개의 XOR 키를 번갈아 적용해 문자열을 복원한다.
fun decodeString(o: Any?): String {
    // A non-String argument throws ClassCastException here.
    val s = o as String
    val length = s.length
    val chars = CharArray(length)
    var i = length - 1
    // Works backwards in pairs. For a length of 3, indexes 2 and 0 are XORed with 0x6b and index 1
    // with 0x4f, so the key depends on the distance from the end.
    while (i >= 0) {
        chars[i] = (s[i].toInt() xor 0x6b).toChar()
        val next = i - 1
        if (next < 0) {
            break
        }
        i = next - 1
        chars[next] = (s[next].toInt() xor 0x4f).toChar()
    }
    return String(chars)
}
