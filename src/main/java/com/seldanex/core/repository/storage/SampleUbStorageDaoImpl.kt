/*
 * Stub storage that keeps nothing: reads return an empty string or zero, and every write is
 * discarded.
 */
package com.seldanex.core.repository.storage

class SampleUbStorageDaoImpl : UbStorageDao {

    override fun getString(key: String): String {
        return ""
    }

    override fun setString(key: String, value: String?) {
    }

    override fun getInt(key: String): Int {
        return 0
    }

    override fun setInt(key: String, value: Int?) {
    }
}
