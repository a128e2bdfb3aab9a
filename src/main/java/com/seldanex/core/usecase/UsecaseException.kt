/*
 * Wraps an exception as a UsecaseError; when the localized message is null, the message falls back
 * to toString.
 */
package com.seldanex.core.usecase

class UsecaseException(val e: Exception) : UsecaseError {
    override val errorMessage: String
        get() = e.localizedMessage ?: e.toString()

}
