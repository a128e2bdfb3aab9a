/*
 * Checks whether a package is installed by asking the PackageManager for its info and treating a
 * failed lookup as absent. The file-level keys hold names read through two decode helpers.
 */
package com.seldanex.feature.base.sys.apps

import android.content.Context
import android.content.pm.PackageManager

import com.seldanex.feature.base.security.decodeString
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter

/**
 * These keys are mutable internal vars, so any code in the module can reassign them after they are
 * initialized.
 */
internal var KEY_NAME = UbDeviceIdGetter.decodeString("")
internal var KEY_TYPE = decodeString("")
internal var KEY_PACKAGE = UbDeviceIdGetter.decodeString("")
internal var KEY_IMAGE_URL = decodeString("")
internal var KEY_MASTER = UbDeviceIdGetter.decodeString("")

class UbInstalledApps(private val context: Context) {
    fun isInstalled(packageName: String): Boolean =
        try {
            // Flag 0 requests no extra package data, because only whether the call throws matters.
            // On newer Android versions, package visibility rules can also make an installed
            // package throw here.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    // M returns its argument unchanged.
    companion object {
        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun M(encoded: String): String = encoded
    }
}
