package com.seldanex.feature.base.storage

import android.content.Context
import com.seldanex.core.repository.storage.UbStorageDao

/**
 * Storage kept in the app's shared preferences, so values outlive the instance and the process.
 * Writing null removes the key; reading a missing key gives null.
 */
class UbStorageDaoImpl(context: Context) : UbStorageDao {
    private val prefs = context.getSharedPreferences("ub_storage", Context.MODE_PRIVATE)

    override fun getString(key: String): String? {
        return prefs.getString(key, null)
    }

    override fun setString(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    override fun getInt(key: String): Int? {
        return if (prefs.contains(key)) prefs.getInt(key, 0) else null
    }

    override fun setInt(key: String, value: Int?) {
        prefs.edit().apply { if (value == null) remove(key) else putInt(key, value) }.apply()
    }
}
