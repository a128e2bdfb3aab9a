/*
 * Declares the receiver for commands, registered through UbWebViewGateway.subscribe.
 */
package com.seldanex.feature.ui.web.gateway

interface UbWebViewGatewayObserver {
    fun notifyCommand(item: UbWebViewCommand)
}
