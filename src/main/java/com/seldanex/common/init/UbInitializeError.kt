/*
 * Use case error whose message is exactly the string given at construction.
 */
package com.seldanex.common.init

import com.seldanex.core.usecase.UsecaseError

internal class UbInitializeError(private val cause : String) : UsecaseError {
    override val errorMessage: String get() {
        return cause
    }
}
