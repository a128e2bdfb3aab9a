/*
 * Stateless helpers for merging lists, reading the clock and calendar fields, building time
 * strings and pretty-printing JSON. Every time value is a getter, so each read queries the clock
 * afresh.
 */
package com.seldanex.core.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object UbUtil {

    fun <T> merge(vararg lists: List<T>): List<T> {
        val res: ArrayList<T> = arrayListOf()
        lists.forEach { res.addAll(it) }
        return res
    }

    val mSec get() = System.currentTimeMillis()

    val nSec get() = System.nanoTime()

    val year get() = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so January reads as 0.
     */
    val month get() = Calendar.getInstance().get(Calendar.MONTH)
    val date get() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    val day get() = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    /**
     * Last six digits of the epoch milliseconds: a clock value of 12345678 gives "345678", so the
     * code repeats every million milliseconds.
     */
    val checkCode: String get() = mSec.toString().takeLast(6)

    val timeStamp: String
        get() = SimpleDateFormat("HH:mm:ss").format(Date())
    val fullDate: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    fun currentTime(format: String): String =
        SimpleDateFormat(format).format(Date())

    /**
     * Parses the string and re-serializes it with indentation and no HTML escaping; input that
     * fails to parse as JSON comes back unchanged.
     */
    fun prettyJson (str: String): String {
        return try {
            GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()
                .toJson(JsonParser.parseString(str))
        } catch (e: JsonParseException) {
            str
        }
    }

}
