package com.seldanex.feature.securekeypad

/**
 * Keypad block of the nFilter keypad (UbMainActivityNFilter). Until the keypad library is in the
 * build its keypad calls go to UbSecureKeypadDummy, which opens no keypad.
 */
class UbSecureKeypadNfilter : UbSecureKeypad by UbSecureKeypadDummy() {
    companion object {
        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun decodeString(encoded: String): String = encoded
    }
}
