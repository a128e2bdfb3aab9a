/*
 * Supplies fixed A22 settings through the shared config interface: no auth token or splash, a
 * native module, a release build, a white status bar and phone-state as the one essential
 * permission. Package name and version are read from the context once, at construction; every
 * other value comes from a getter on each access.
 */
package com.seldanex.mod.a22

import android.Manifest
import android.content.Context

import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.config.UbBuildType
import com.seldanex.core.config.UbModuleType
import com.seldanex.core.config.UbServerType

class UbAppConfigA22(val context: Context): UbAppConfig {
    override val usingAuthToken: Boolean
        get() = false
    override val usingUbSplash: Boolean
        get() = false
    override val appType: String
        get() = "A22"
    override val moduleType: UbModuleType
        get() = UbModuleType.Native
    override val domain: String
        get() = "https://service.example"
    override val packageName: String = context.packageName
    /**
     * Read once when the object is built, so it holds the version name of the installed package.
     */
    override val version: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    override val buildType: UbBuildType
        get() = UbBuildType.Release
    override val serverType: UbServerType
        get() = when("live") {
            "live" -> UbServerType.Live
            else -> UbServerType.Dev
        }
    override val statusbarMainColor: String
        get() = "#FFFFFF"
    override val essentialPermissions: ArrayList<String>
        get() = arrayListOf(Manifest.permission.READ_PHONE_STATE)
}
