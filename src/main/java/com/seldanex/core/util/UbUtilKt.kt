/*
 * Small extension helpers for flags, byte buffers and strings. takeString and masking share the
 * same index handling, swapping reversed bounds and clipping the range to the string's length.
 */
package com.seldanex.core.util

import kotlin.math.max
import kotlin.math.min

fun Boolean?.toYN() = if (this == true) "Y" else "N"

fun ByteArray.clear() {
    fill(0)
}

/**
 * Bounds may come in either order: "abcdef".takeString(4, 2) gives "cd", takeString(3, 10) gives
 * "def", and a start past the end gives "".
 */
fun String.takeString(start: Int, end: Int): String {
    val sIdx = min(start, end)
    val eIdx = max(start, end)
    return if (this.length >= eIdx) this.substring(sIdx, eIdx)
    else if (this.length > sIdx) this.substring(sIdx, this.length)
    else ""
}

/**
 * The block's result is discarded, and the block never runs for an empty string.
 */
inline fun <R> String.runUnlessEmpty(block: String.() -> R) {
    if (this.isNotEmpty()) {
        block(this)
    }
}

fun Char.repeat(length: Int): CharSequence {
    return StringBuilder().apply { for (i in 1..length) append(this@repeat) }.toString()
}

/**
 * Masks the same clipped range as takeString, so "abcdef".masking(2, 4) gives "ab**ef"; a range
 * starting past the end returns the string unchanged.
 */
fun String.masking(start: Int, end: Int, mask: Char = '*'): String {
    val sIdx = min(start, end)
    val eIdx = max(start, end)
    return if (this.length >= eIdx) this.replaceRange(
        sIdx,
        eIdx,
        mask.repeat(eIdx - sIdx)
    )
    else if (this.length > sIdx) this.replaceRange(
        sIdx,
        this.length,
        mask.repeat(this.length - sIdx)
    )
    else this
}
