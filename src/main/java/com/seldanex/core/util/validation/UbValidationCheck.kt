/*
 * Detects weak byte patterns: isSequential flags three consecutive bytes stepping by +1 or -1,
 * such as 1,2,3; isRepeat flags three equal consecutive bytes. Arrays shorter than three bytes
 * give false.
 */
package com.seldanex.core.util.validation

/**
 * 연속된 문자열 검사
 */
fun isSequential(bytes: ByteArray): Boolean {
    var plusCount = 0
    var minimumCount = 0
    for (index in 1..bytes.lastIndex) {
        val dist = bytes[index] - bytes[index - 1]
        when (dist) {
            1 -> {
                minimumCount = 0; plusCount++
            }

            -1 -> {
                plusCount = 0; minimumCount++
            }

            else -> {
                plusCount = 0; minimumCount = 0
            }
        }
        // Two steps in the same direction mean three sequential bytes.
        if (plusCount == 2 || minimumCount == 2) return true
    }
    return false
}

/**
 * 반복된 문자열 검사
 */
fun isRepeat(bytes: ByteArray): Boolean {
    var count = 0
    for (index in 1..bytes.lastIndex) {
        if (bytes[index - 1] == bytes[index]) count++ else count = 0
        if (count == 2) return true
    }
    return false
}
