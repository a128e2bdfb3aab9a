/*
 * Declares the contract for the push block: it recognizes a push payload map, turns it into a
 * UbPushMessage, creates the notification channel and notifications, and tracks the alarm settings
 * and the push token.
 */
package com.seldanex.feature.base.push

import com.seldanex.core.block.UbBlock
import org.json.JSONException

interface UbPush : UbBlock {
    /**
     * The default returns the interface class, not the implementing class, for every
     * implementation that does not override it.
     */
    override val type: Class<UbPush> get() {
        return UbPush::class.java
    }

    fun isUbpayPush(data: Map<String, String>): Boolean
    @Throws(JSONException::class)
    fun handlePushMessage(pushMapData: Map<String, String>)
    fun createNotificationChannel()
    @Throws(JSONException::class)
    fun createNotification(pushMapData: Map<String, String>)
    fun setAlarms(message: UbPushMessage)
    fun updateAlarmStatus(list: Set<String>)
    fun toUbpayPushMessage(pushMapData: Map<String, String>): UbPushMessage
    val pushToken: String
    val alarms: Set<String>
}
