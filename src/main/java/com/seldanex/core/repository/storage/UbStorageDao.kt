/*
 * Key-value storage contract where implementers supply only string and integer get and set by key.
 * The named properties below map each field to its own fixed key through getString and setString,
 * so they all share the implementation's one backing store.
 */
package com.seldanex.core.repository.storage

import com.seldanex.core.block.UbBlock
import com.seldanex.core.repository.KEY_PHONE_NUMBER
import com.seldanex.core.repository.KEY_PUSH_TOKEN
import com.seldanex.core.repository.KEY_UNIQUE_ID
import com.seldanex.core.repository.KEY_USER_ID
import com.seldanex.core.repository.KEY_USER_SERIAL

interface UbStorageDao :UbBlock {

    /**
     * Reports the interface class rather than the concrete class, so every implementation that
     * keeps this default gives the same type.
     */
    override val type: Class<UbStorageDao>
        get() = UbStorageDao::class.java

    fun getString(key: String): String?
    fun setString(key: String, value: String?)

    fun getInt(key: String): Int?
    fun setInt(key: String, value: Int?)

    /**
     * Each property goes through getString or setString on every access and keeps no cached copy;
     * a null assignment is passed to the implementation as is.
     */
    var pushToken: String?
        get() = getString(KEY_PUSH_TOKEN)
        set(value) = setString(KEY_PUSH_TOKEN, value)

    var uniqueId: String?
        get() = getString(KEY_UNIQUE_ID)
        set(value) = setString(KEY_UNIQUE_ID, value)

    var userSerial: String?
        get() = getString(KEY_USER_SERIAL)
        set(value) = setString(KEY_USER_SERIAL, value)

    var userId: String?
        get() = getString(KEY_USER_ID)
        set(value) = setString(KEY_USER_ID, value)

    var phoneNumber: String?
        get() = getString(KEY_PHONE_NUMBER)
        set(value) = setString(KEY_PHONE_NUMBER, value)
}
