/*
 * Declares a device block that exposes an ID, phone number, vmType, push token and app hash, with
 * UbDeviceOption as its option type. vmTypeNumber is derived by looking vmType up in vmMap.
 */
package com.seldanex.core.repository.device

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionUser

interface UbDeviceDao: UbBlock,
    UbOptionUser<UbDeviceOption> {

    val deviceUniqueId: String
    val phoneNumber: String
    val vmType: String
    // null when the carrier name is not in vmMap
    val vmTypeNumber: String?
        get() = vmMap[vmType]
    val pushToken: String
    val appHash: String

    override val optionType: Class<UbDeviceOption>
        get() = UbDeviceOption::class.java

    override val type: Class<UbDeviceDao>
        get() = UbDeviceDao::class.java

}
