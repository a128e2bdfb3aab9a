/*
 * Use case contract that takes no input and produces an AuthCheckResult.
 */
package com.seldanex.common.auth

import com.seldanex.core.usecase.None
import com.seldanex.core.usecase.Usecase

interface AuthCheckUseCase: Usecase<None, AuthCheckResult> {
}
