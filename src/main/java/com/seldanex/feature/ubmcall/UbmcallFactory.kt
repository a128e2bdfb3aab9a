/*
 * Declares shared constants and the block interface that tells whether a URL is a command and
 * builds the matching Ubmcall from it.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.block.UbBlock
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.base.push.UbPushMessage
import com.seldanex.feature.base.sys.apps.UbInstalledApps

@JvmField
val UBM_SCHEME: String = UbPushMessage.M("")
@JvmField
val UBMCALL_PREFIX: String = UbInstalledApps.M("")

@JvmField
val PACKAGE: String = UbPushMessage.M("")

interface UbmcallFactory : UbBlock {
    // Returns the interface class itself, so every implementation reports the same type.
    override val type: Class<UbmcallFactory>
        get() = UbmcallFactory::class.java

    fun isUbmcall(url: String): Boolean

    @Throws(UbmException.UndefinedUbmcall::class)
    fun create(url: String): Ubmcall
}
