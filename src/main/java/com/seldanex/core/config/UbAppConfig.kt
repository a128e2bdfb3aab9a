/*
 * Describes app-level settings as a block. Implementations supply the values, and the type
 * override fixes the registry key to this interface, so a lookup by UbAppConfig finds any
 * implementation.
 */
package com.seldanex.core.config

import com.seldanex.core.block.UbBlock
import java.util.ArrayList

interface UbAppConfig : UbBlock {
    val appType: String

    val buildType: UbBuildType

    val moduleType: UbModuleType

    val serverType: UbServerType
    val domain: String

    val version: String

    val statusbarMainColor: String
    val packageName: String
    val essentialPermissions: ArrayList<String>

    val usingUbSplash: Boolean

    val usingAuthToken: Boolean

    override val type: Class<UbAppConfig>
        get() = UbAppConfig::class.java
}
