/*
 * Adds gated four-argument versions of get, set and delete. Each one forwards to the subclass's
 * three-argument Repo method and lets its callbacks through only when syncCondition allows. If
 * runIfOnlyOnce is true, a callback is also let through only once per instance. Exceptions thrown
 * during the forwarded call become a RepoException passed to fail.
 */
package com.seldanex.core.repository.repo

import com.seldanex.core.Ubm

abstract class BaseRepo<G : Repo.ToGet, S : Repo.ToSet, D : Repo.ToDelete, R : Repo.ToReturn> :
    Repo<G, S, D, R> {

    /**
     * A single None instance, usable wherever a G, S, D or R argument carries nothing.
     */
    protected val none = None()

    /**
     * Shared by get, set and delete and never reset, so after one gated callback all later gated
     * ones are dropped.
     */
    private var isFirstTime = true

    /**
     * Answers true to every query, so callbacks pass through until a subclass assigns another
     * condition.
     */
    protected var syncCondition = object : RepoSyncEndCondition {
        override fun isDone(): Boolean {
            return true
        }

        override fun isSuccess(): Boolean {
            return true
        }

        override fun isFail(): Boolean {
            return true
        }
    }

    fun get(
        toGet: G,
        success: (R) -> Unit,
        fail: (RepoError) -> Unit,
        runIfOnlyOnce: Boolean
    ) {
        // The inner call is the subclass's three-argument get. The once-gate is tested second, so
        // it is used up only when the condition already allows the callback.
        try {
            get(toGet, { r ->
                if (
                    checkSuccess(syncCondition)
                    && runIfOnlyOnce(runIfOnlyOnce)
                ) {
                    success(r)
                }
            }, { failE ->
                if (
                    checkFail(syncCondition)
                    && runIfOnlyOnce(runIfOnlyOnce)
                ) {
                    fail(failE)
                }
            })
        } catch (e: Exception) {
            // This also catches anything a callback throws while still inside that call; fail then
            // runs without the condition check or the once-gate.
            Ubm.log.printStackTrace(e)
            fail(RepoException(e))
        }

    }

    fun set(
        toSet: S,
        success: () -> Unit,
        fail: (RepoError) -> Unit,
        runIfOnlyOnce: Boolean
    ) {
        try {
            set(toSet, {
                if (
                    checkSuccess(syncCondition)
                    && runIfOnlyOnce(runIfOnlyOnce)
                ) {
                    success()
                }
            }, { failE ->
                if (
                    checkFail(syncCondition)
                    && runIfOnlyOnce(runIfOnlyOnce)
                ) {
                    fail(failE)
                }
            })
        } catch (e: Exception) {
            Ubm.log.printStackTrace(e)
            fail(RepoException(e))
        }
    }

    fun delete(
        toDelete: D,
        success: () -> Unit,
        fail: (RepoError) -> Unit,
        runIfOnlyOnce: Boolean
    ) {
        try {
            delete(toDelete, {
                if (checkSuccess(syncCondition) && runIfOnlyOnce(runIfOnlyOnce)) {
                    success()
                }
            }, { failE ->
                if (checkFail(syncCondition) && runIfOnlyOnce(runIfOnlyOnce)) {
                    fail(failE)
                }
            })
        } catch (e: Exception) {
            fail(RepoException(e))
        }
    }

    /**
     * With use true, only the first caller on this instance gets true, decided under the instance
     * lock. For example, if two gated gets both succeed, only the first one to report reaches its
     * success callback.
     */
    private fun runIfOnlyOnce(use: Boolean): Boolean {
        return if (use) {
            synchronized(this) {
                if (isFirstTime) {
                    isFirstTime = false
                    true
                } else {
                    false
                }
            }
        } else {
            true
        }
    }

    private fun checkDone(condition: RepoSyncEndCondition): Boolean {
        return synchronized(condition) {
            condition.isDone()
        }
    }

    private fun checkSuccess(condition: RepoSyncEndCondition): Boolean {
        return synchronized(condition) {
            condition.isSuccess()
        }
    }

    private fun checkFail(condition: RepoSyncEndCondition): Boolean {
        return synchronized(condition) {
            condition.isFail()
        }
    }

    /**
     * Does nothing until isDone is true; then a successful condition runs doneSuccess and any
     * other outcome runs doneFail.
     */
    protected fun done(doneSuccess: () -> Unit, doneFail: () -> Unit) {
        if (syncCondition.isDone()) {
            if (checkSuccess(syncCondition)) {
                doneSuccess()
            } else {
                doneFail()
            }
        }
    }

}
