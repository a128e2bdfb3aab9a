/*
 * A start-up step that reports completion through success or a failure message through fail.
 */
package com.seldanex.common.init

interface Initializer {
    fun initialize(success: () -> Unit, fail: (String) -> Unit)
}
