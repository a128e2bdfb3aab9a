package com.seldanex.core.usecase

/**
 * Callback use case: the result or the error arrives through success or fail, never as a return
 * value.
 */
interface Usecase<P : UsecaseParam, R : UsecaseResult> {
    fun execute(param: P, success: (R) -> Unit, fail: (UsecaseError) -> Unit)
}
