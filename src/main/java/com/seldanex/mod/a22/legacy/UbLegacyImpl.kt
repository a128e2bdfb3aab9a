/*
 * Copies values from an older database into the storage block during initialization. Its single
 * option is an init step that runs migration and then reports success; fail is never called.
 */
package com.seldanex.mod.a22.legacy

import android.content.Context

import com.seldanex.common.init.UbInitOption
import com.seldanex.core.Ubm
import com.seldanex.core.block.option.UbOption
import com.seldanex.core.repository.storage.UbStorageDao

class UbLegacyImpl(
    private val mContext: Context
) : UbLegacy {
    /**
     * Delegates to the interface default, so the block is looked up as UbLegacy.
     */
    override val type: Class<UbLegacy>
        get() = super<UbLegacy>.type

    override val options: List<UbOption>
        get() = listOf(
            object : UbInitOption {
                override fun initialize(success: () -> Unit, fail: (String) -> Unit) {
                    migration()
                    success()
                }
            }
        )

    override fun migration() {
        val manager = MocaDBManager(mContext)

        // Moves legacy values into the storage block; the text "null" counts as no value
        manager.serialNumber?.also {
            if(it == "null")
                return@also

            Ubm.getBlock(UbStorageDao::class.java).userSerial = it
            // The legacy entry is cleared only after copying, so the next run finds null and skips
            // it. A "null" entry is neither copied nor cleared.
            manager.serialNumber = null
        }

        manager.uniqueDeviceID?.also {
            if(it == "null")
                return@also

            Ubm.getBlock(UbStorageDao::class.java).uniqueId = it
            manager.uniqueDeviceID = null
        }

        manager.phoneNumber?.also {
            if(it == "null")
                return@also

            Ubm.getBlock(UbStorageDao::class.java).phoneNumber = it
            manager.phoneNumber = null
        }
    }
}
