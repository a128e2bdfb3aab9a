/*
 * A single callback that receives a script string built from secure keypad events.
 */
package com.seldanex.feature.securekeypad

interface UbSecureKeypadClickListener {
    fun onSecureKeypadEvent(script: String)
}
