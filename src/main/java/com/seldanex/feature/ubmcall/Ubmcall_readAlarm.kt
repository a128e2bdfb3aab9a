/*
 * Marks stored push alarms as read from a list the page sends, then reports success or error.
 * execute calls handleReadStatusForAlarm, which passes the page's array to
 * updateReadCountForAlarm; that collects read indexes, and update rewrites every alarm in
 * push.alarms, setting a flag on matches, and saves the set back. Parse failures become
 * WrongFormatParameterUbmcall, which handleReadStatusForAlarm catches and turns into false, so the
 * page gets its error callback.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.Ubm
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.base.security.UbMd5Kt
import com.seldanex.feature.base.sys.apps.UbInstalledApps
import com.seldanex.feature.ui.dialog.UbCustomDialogKt

import org.json.JSONArray
import org.json.JSONObject

class Ubmcall_readAlarm(command: String, rawData: JSONObject): Ubmcall(command, rawData) {
    /**
     * Looked up from Ubm on each access instead of being held.
     */
    val push: UbPush
        get() = Ubm.getBlock(UbPush::class.java)

    val list: JSONArray? = rawData.optJSONArray(UbMd5Kt.M(""))

    private fun handleReadStatusForAlarm(): Boolean {
        return try {
            val rawAlarmList = rawData.optJSONArray(UbMd5Kt.M(""))
            // A missing array becomes empty, and update treats an empty index list as marking
            // every alarm.
            updateReadCountForAlarm(rawAlarmList ?: JSONArray())
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun updateReadCountForAlarm(rawAlarmList: JSONArray) {
        try {
            val readIndexList = arrayListOf<String>()
            rawAlarmList.forEach {
                // optString yields an empty string when the key is absent, so such an entry adds
                // an empty index.
                val readIndex = it.optString(UbInstalledApps.M(""))
                if (readIndex != null) {
                    readIndexList += readIndex
                }
            }
            update(push.alarms, readIndexList)
        } catch (e: Exception) {
            e.printStackTrace()
            throw UbmException.WrongFormatParameterUbmcall(rawData.toString())
        }
    }

    fun update(alarmJSONSet: Set<String>, readIndexList: List<String>) {
        try {
            // LinkedHashSet keeps alarms in their stored order and merges alarms whose rewritten
            // JSON is identical.
            val newAlarmList = LinkedHashSet<String>()

            val alarmObjectList = arrayListOf<JSONObject>().apply {
                alarmJSONSet.forEach {
                    val rawAlarm = JSONObject(it)
                    add(rawAlarm)
                }
            }

            alarmObjectList.forEach {
                // getString throws when an alarm lacks the key, failing the whole update.
                val readIndex = it.getString(UbCustomDialogKt.M(""))
                // An empty index list marks every alarm.
                if (readIndexList.size == 0 || readIndexList.contains(readIndex)) {
                    it.put(UbMd5Kt.M(""), UbCustomDialogKt.M(""))
                }
                // Unmatched alarms are kept unchanged, so the saved set still holds every alarm.
                newAlarmList += it.toString()
            }
            // Nothing is saved if any alarm fails to parse, because the exception is raised before
            // this call.
            push.updateAlarmStatus(newAlarmList)
        } catch (e: Exception) {
            e.printStackTrace()
            throw UbmException.WrongFormatParameterUbmcall(rawData.toString())
        }
    }

    /**
     * getJSONObject throws on an element that is not an object, which the caller rethrows as a
     * format error.
     */
    private fun JSONArray.forEach(loop: (JSONObject) -> Unit) {
        for (i in 0 until length()) {
            loop(getJSONObject(i))
        }
    }

    override fun execute(onFinished: (UbmcallCallback) -> Unit) {
        // Example: the page sends one entry with index 3 while alarms 3 and 5 are stored; only
        // alarm 3 is flagged, and the success callback is sent without data.
        if (handleReadStatusForAlarm()) {
            onFinished(UbmcallCallback(success))
        } else {
            onFinished(UbmcallCallback(error))
        }
    }
}
