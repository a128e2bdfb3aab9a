/*
 * Receives the finish notice that UbActivityLifeCycleImpl sends to each subscriber.
 */
package com.seldanex.feature.ui

interface UbActivityLifeCycleObserver {
    fun onFinish()
}
