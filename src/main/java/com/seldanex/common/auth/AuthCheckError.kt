/*
 * Marker type for authentication-check failures that adds nothing beyond UsecaseError.
 */
package com.seldanex.common.auth

import com.seldanex.core.usecase.UsecaseError

interface AuthCheckError: UsecaseError {
}
