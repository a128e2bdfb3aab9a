/*
 * Declares a block with an availability flag, a notifyCommand entry for commands, and subscribe
 * and unsubscribe for observers.
 */
package com.seldanex.feature.ui.web.gateway

import com.seldanex.core.block.UbBlock

interface UbWebViewGateway : UbBlock {

    override val type: Class<UbWebViewGateway>
        get() = UbWebViewGateway::class.java

    val isAvailable: Boolean

    fun notifyCommand(command: UbWebViewCommand)

    fun subscribe(observer: UbWebViewGatewayObserver)

    fun unsubscribe(observer: UbWebViewGatewayObserver)
}
