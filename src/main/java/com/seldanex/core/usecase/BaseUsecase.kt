/*
 * Sends a callback use case's success or fail on only when the sync condition allows it and, if
 * asked, only for the first such callback of the instance; throws from execute go to fail.
 */
package com.seldanex.core.usecase

/**
 * Wraps Usecase calls so callbacks pass only if the sync condition allows them and, optionally,
 * only once per instance (the use case counterpart of BaseRepo).
 */
abstract class BaseUsecase<P : UsecaseParam, R : UsecaseResult> : Usecase<P, R> {

    /**
     * This flag is never reset, so after one once-flagged callback passes, every later
     * once-flagged callback of this instance is dropped.
     */
    private var isFirstTime = true

    /**
     * The default allows everything: without setSyncCondition all callbacks pass and done always
     * runs doneSuccess.
     */
    private var syncCondition: SyncEndCondition = object : SyncEndCondition {
        override fun isSuccess(): Boolean = true
        override fun isFail(): Boolean = true
        override fun isDone(): Boolean = true
    }

    fun setSyncCondition(condition: SyncEndCondition) {
        syncCondition = condition
    }

    fun execute(param: P, success: (R) -> Unit, fail: (UsecaseError) -> Unit, runIfOnlyOnce: Boolean) {
        try {
            execute(param, { r ->
                if (synchronized(syncCondition) { syncCondition.isSuccess() } && runIfOnlyOnce(runIfOnlyOnce)) {
                    success(r)
                }
            }, { e ->
                if (synchronized(syncCondition) { syncCondition.isFail() } && runIfOnlyOnce(runIfOnlyOnce)) {
                    fail(e)
                }
            })
        } catch (e: Exception) {
            // This path skips both the condition and the once check.
            fail(UsecaseException(e))
        }
    }

    private fun runIfOnlyOnce(use: Boolean): Boolean {
        if (!use) return true
        synchronized(this) {
            return if (isFirstTime) {
                isFirstTime = false
                true
            } else false
        }
    }

    protected fun done(doneSuccess: () -> Unit, doneFail: () -> Unit) {
        if (syncCondition.isDone()) {
            if (syncCondition.isSuccess()) doneSuccess() else doneFail()
        }
    }
}
