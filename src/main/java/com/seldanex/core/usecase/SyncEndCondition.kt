/*
 * Contract reporting success, failure and completion of a sync as three flags.
 */
package com.seldanex.core.usecase

interface  SyncEndCondition {

    fun isSuccess(): Boolean
    fun isFail(): Boolean

    fun isDone(): Boolean

}
