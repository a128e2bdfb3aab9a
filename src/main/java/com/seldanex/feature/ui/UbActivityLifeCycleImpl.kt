/*
 * Keeps observers in a set in subscription order, so adding one twice has no effect. On finish it
 * clears the foreground flag and notifies each observer, iterating a copy so an observer may
 * unsubscribe during its call.
 */
package com.seldanex.feature.ui

class UbActivityLifeCycleImpl : UbActivityLifeCycle {
    private val observers = linkedSetOf<UbActivityLifeCycleObserver>()

    override var isAppForegrounded: Boolean = false

    override fun subscribe(observer: UbActivityLifeCycleObserver) {
        observers.add(observer)
    }

    override fun unsubscribe(observer: UbActivityLifeCycleObserver) {
        observers.remove(observer)
    }

    override fun onFinish() {
        isAppForegrounded = false
        observers.toList().forEach { it.onFinish() }
    }
}
