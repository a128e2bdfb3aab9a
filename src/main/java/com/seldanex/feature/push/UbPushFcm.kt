/*
 * handlePushMessage runs in a fixed order: ensure the channel exists, post the notification, then
 * add the push's JSON to the stored alarm set. Alarms live in private shared preferences under a
 * single key. Every write replaces the whole set, so setAlarms reads it, adds to it and writes it
 * back.
 */
package com.seldanex.feature.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.iid.FirebaseInstanceId
import com.seldanex.core.Ubm
import com.seldanex.feature.base.push.UB_WEB_COMMAND_PUSH
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.base.push.UbPushMessage
import com.seldanex.feature.ui.UbUiSetting
import org.json.JSONException
import org.json.JSONObject

/**
 * Push block on Firebase Cloud Messaging. A UBpay push carries the push command key; each one is
 * posted as a notification on the module's channel and kept as an alarm (the push's data as JSON
 * text), whose read status the page updates through ubmcall readAlarm.
 */
class UbPushFcm(private val context: Context) : UbPush {
    private val prefs = context.getSharedPreferences("ub_push", Context.MODE_PRIVATE)

    /**
     * Empty when Firebase has not produced a token yet.
     */
    override val pushToken: String
        get() = FirebaseInstanceId.getInstance().token ?: ""

    /**
     * Returns a fresh copy on every read, because the set that getStringSet returns must not be
     * modified.
     */
    override val alarms: Set<String>
        get() = LinkedHashSet(prefs.getStringSet(KEY_ALARMS, emptySet()) ?: emptySet())

    override fun isUbpayPush(data: Map<String, String>): Boolean = data.containsKey(UB_WEB_COMMAND_PUSH)

    @Throws(JSONException::class)
    override fun handlePushMessage(pushMapData: Map<String, String>) {
        // On API 26 and up, a notification is shown only if its channel exists before notify is
        // called.
        createNotificationChannel()
        createNotification(pushMapData)
        setAlarms(toUbpayPushMessage(pushMapData))
    }

    override fun createNotificationChannel() {
        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one, so calling this for every push is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
                )
        }
    }

    @Throws(JSONException::class)
    override fun createNotification(pushMapData: Map<String, String>) {
        // Tapping the notification opens the configured main activity; CLEAR_TOP brings an
        // existing instance to the front rather than stacking a new one.
        val intent = Intent(context, Ubm.getBlock(UbUiSetting::class.java).mainActivity)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(pushMapData[KEY_TITLE])
            .setContentText(pushMapData[KEY_MESSAGE])
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIFICATION_ID, notification)
    }

    /**
     * Adding a JSON text already in the set leaves it unchanged, so two identical pushes keep only
     * one alarm.
     */
    override fun setAlarms(message: UbPushMessage) {
        updateAlarmStatus(alarms + message.message)
    }

    /**
     * The set is copied before storing, and apply writes in the background without blocking the
     * caller.
     */
    override fun updateAlarmStatus(list: Set<String>) {
        prefs.edit().putStringSet(KEY_ALARMS, LinkedHashSet(list)).apply()
    }

    /**
     * Builds one JSON object holding each key with its string value, for example
     * {"title":"Hi","message":"Paid"}; key order is not fixed.
     */
    override fun toUbpayPushMessage(pushMapData: Map<String, String>): UbPushMessage =
        UbPushMessage(JSONObject(pushMapData).toString())

    companion object {
        const val CHANNEL_ID = "ubpay"
        // Used by every notification and its pending intent, so a new push replaces the
        // notification currently shown.
        const val NOTIFICATION_ID = 9001
        const val KEY_ALARMS = "alarms"
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
    }
}
