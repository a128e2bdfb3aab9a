/*
 * Wraps one push message text and adds static string helpers: decodeString reverses a
 * per-character XOR, and M returns its input unchanged.
 */
package com.seldanex.feature.base.push

data class UbPushMessage(
    val message: String
) {
    companion object {
        @JvmStatic
        fun decodeString(encodedString: Any): String {
            // The cast throws ClassCastException when the argument is not a String.
            val encodedStr = encodedString as String
            val charArray = CharArray(encodedStr.length)
            var i = encodedStr.length - 1

            // 뒤에서부터 순회
            while (i >= 0) {
                // Walking from the last index, characters alternate between XOR 0x25 and XOR 0x44.
                // For a three-character input, index 2 uses 0x25, index 1 uses 0x44 and index 0
                // uses 0x25.
                charArray[i] = (encodedStr[i].toInt() xor 0x25).toChar()
                i--
                if (i >= 0) {
                    charArray[i] = (encodedStr[i].toInt() xor 0x44).toChar()
                }
                i--
            }
            return String(charArray)
        }

        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun M(encoded: String): String = encoded
    }
}
