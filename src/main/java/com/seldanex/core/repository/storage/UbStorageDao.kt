package com.seldanex.core.repository.storage

import com.seldanex.core.block.UbBlock

interface UbStorageDao :UbBlock {

    override val type: Class<UbStorageDao>
        get() = UbStorageDao::class.java

    fun getString(key: String): String?
    fun setString(key: String, value: String?)

    fun getInt(key: String): Int?
    fun setInt(key: String, value: Int?)

    /**
     * Each property reads and writes a fixed storage key, so renaming a key string loses values
     * already saved under the old one.
     */
    var pushToken: String?
        get() = getString("pushToken")
        set(value) = setString("pushToken", value)

    var uniqueId: String?
        get() = getString("uuid")
        set(value) = setString("uuid", value)

    var userSerial: String?
        get() = getString("serialNo")
        set(value) = setString("serialNo", value)

    var userId: String?
        get() = getString("userId")
        set(value) = setString("userId", value)

    var phoneNumber: String?
        get() = getString("savedPhoneNumber")
        set(value) = setString("savedPhoneNumber", value)
}
