/*
 * BaseRepo asks it whether success or fail callbacks may fire.
 */
package com.seldanex.core.repository.repo

interface RepoSyncEndCondition {

    fun isDone(): Boolean

    fun isSuccess(): Boolean

    fun isFail(): Boolean

}
