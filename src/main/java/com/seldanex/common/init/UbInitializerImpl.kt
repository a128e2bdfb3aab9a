/*
 * Initializer block that collects attached options and runs them all through UbInitializeUseCase.
 * On failure it logs the error message and passes it on.
 */
package com.seldanex.common.init

import com.seldanex.core.Ubm

internal class UbInitializerImpl : UbInitializer {

    override val options: ArrayList<UbInitOption> = ArrayList()

    override fun initialize(success: () -> Unit, fail: (String) -> Unit) {
        UbInitializeUseCase().initialize(object : UbInitParam {
            // The getter returns the options list itself, not a copy, each time it is read.
            override val initializers : ArrayList<UbInitOption> get() = options
        }, {
            success()
        },{
            Ubm.log.e("Fail to initialize -> ${it.errorMessage}")
            fail(it.errorMessage)
        })
    }

    override fun attachOption(option: UbInitOption) {
        options.add(option)
    }
}
