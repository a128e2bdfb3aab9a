/*
 * Contract for use case errors, exposing only a readable message string.
 */
package com.seldanex.core.usecase

interface UsecaseError {
    val errorMessage: String
}
