/*
 * Declares a block with a settable app-foreground flag, observer subscribe and unsubscribe, and a
 * finish hook; its type is always this interface.
 */
package com.seldanex.feature.ui

import com.seldanex.core.block.UbBlock

interface UbActivityLifeCycle : UbBlock {
    override val type: Class<UbActivityLifeCycle>
        get() = UbActivityLifeCycle::class.java

    var isAppForegrounded: Boolean

    fun subscribe(observer: UbActivityLifeCycleObserver)

    fun unsubscribe(observer: UbActivityLifeCycleObserver)

    fun onFinish()
}
