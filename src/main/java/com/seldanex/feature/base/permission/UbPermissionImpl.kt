/*
 * Checks the configured essential permissions one by one with checkSelfPermission. It asks the
 * holder's activity for all missing ones in a single request under code 100. The callback form
 * only reports whether any permission is missing and never asks. Attached options go into their
 * own list, while options stays empty.
 */
package com.seldanex.feature.base.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.seldanex.core.Ubm
import com.seldanex.core.block.option.UbOption
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.base.UbActivityHolder

/**
 * Essential permissions are the app config's; they are asked for through the activity that
 * UbActivityHolder holds.
 */
class UbPermissionImpl(private val context: Context) : UbPermission {
    private val permissionOptions = arrayListOf<UbPermissionOption>()

    override val options: List<UbOption> = emptyList()

    override var isFirstTime: Boolean = true

    override fun attachOption(option: UbPermissionOption) {
        permissionOptions.add(option)
    }

    override fun isGranted(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    private fun missingEssentialPermissions(): List<String> =
        Ubm.conf.essentialPermissions.filterNot { isGranted(it) }

    override fun checkEssentialPermissions() {
        val missing = missingEssentialPermissions()
        // When every permission is granted, nothing is requested and isFirstTime keeps its value.
        if (missing.isEmpty()) return
        // If the holder's context is not an Activity, the safe call skips the request but
        // isFirstTime still turns false. If NoActivityInitialized is thrown, the trace is logged
        // and isFirstTime stays true.
        try {
            (Ubm.getBlock(UbActivityHolder::class.java).context as? Activity)
                ?.requestPermissions(missing.toTypedArray(), REQUEST_ESSENTIAL_PERMISSIONS)
            isFirstTime = false
        } catch (e: UbmException.NoActivityInitialized) {
            Ubm.log.printStackTrace(e)
        }
    }

    override fun checkEssentialPermissions(success: () -> Unit, fail: () -> Unit) {
        if (missingEssentialPermissions().isEmpty()) success() else fail()
    }

    override fun checkOptionalPermission(permission: String, success: () -> Unit, fail: () -> Unit) {
        if (isGranted(permission)) success() else fail()
    }

    companion object {
        /**
         * The request code that the activity receives back in onRequestPermissionsResult for this
         * request.
         */
        const val REQUEST_ESSENTIAL_PERMISSIONS = 100
    }
}
