/*
 * Declares the permission block. It identifies itself as UbPermission and publishes
 * UbPermissionOption as its option type. It offers essential and optional permission checks that
 * report through success and fail callbacks, which default to no-ops for the optional check.
 */
package com.seldanex.feature.base.permission

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionPublisher

interface UbPermission: UbBlock, UbPermissionOptionUser, UbOptionPublisher {
    override val type: Class<UbPermission> get() = UbPermission::class.java

    override val optionType get() = UbPermissionOption::class.java

    fun checkEssentialPermissions()
    fun checkEssentialPermissions(success: () -> Unit, fail: () -> Unit)
    fun isGranted(permission: String) : Boolean
    fun checkOptionalPermission(permission : String, success : () -> Unit = {}, fail : () -> Unit = {})

    var isFirstTime : Boolean
}
