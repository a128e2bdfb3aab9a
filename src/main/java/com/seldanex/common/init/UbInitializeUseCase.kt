/*
 * Runs every initializer in a parameter and reports a single result. execute installs a sync end
 * condition and starts each initializer in list order. Successes are counted in a local variable
 * shared by the callbacks.
 */
package com.seldanex.common.init

import com.seldanex.core.usecase.BaseUsecase
import com.seldanex.core.usecase.SyncEndCondition
import com.seldanex.core.usecase.UsecaseError

internal class UbInitializeUseCase : BaseUsecase<UbInitParam, None>(){

    fun initialize(toInit : UbInitParam, success: (None) -> Unit, fail: (UsecaseError) -> Unit){
        execute(toInit, success, fail, true)
    }

    override fun execute(param: UbInitParam, success: (None) -> Unit, fail: (UsecaseError) -> Unit) {
        // count is shared by every initializer callback and is read by isSuccess.
        var count = 0

        setSyncCondition(object : SyncEndCondition {
            // For example, with three initializers threshold is 3, so only the third successful
            // callback makes isSuccess true.
            val threshold: Int = param.initializers.count()
            override fun isSuccess(): Boolean = count == threshold
            override fun isDone(): Boolean = isSuccess()
            override fun isFail(): Boolean = true
        })

        // With an empty list no initializer callback would ever fire, so success is reported at
        // once.
        if (param.initializers.isEmpty()) {
            success(None())
            return
        }

        param.initializers.forEach {
            it.initialize({
                count++
                done({
                        success(None())
                },{
                        fail(UbInitializeError(it.javaClass.name))
                })
            },{
                fail(UbInitializeError(it))
            })
        }
    }
}
