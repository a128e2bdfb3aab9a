package com.seldanex.feature.ui.web.gateway

/**
 * Hands native commands to the web views that subscribed; available while one is subscribed.
 */
class UbWebViewGatewayImpl : UbWebViewGateway {
    private val observers = linkedSetOf<UbWebViewGatewayObserver>()

    override val isAvailable: Boolean
        get() = observers.isNotEmpty()

    override fun notifyCommand(command: UbWebViewCommand) {
        observers.toList().forEach { it.notifyCommand(command) }
    }

    override fun subscribe(observer: UbWebViewGatewayObserver) {
        observers.add(observer)
    }

    override fun unsubscribe(observer: UbWebViewGatewayObserver) {
        observers.remove(observer)
    }
}
