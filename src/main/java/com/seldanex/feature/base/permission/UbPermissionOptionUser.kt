/*
 * Fixes the generic option-user interface to UbPermissionOption for the permission block.
 */
package com.seldanex.feature.base.permission

import com.seldanex.core.block.option.UbOptionUser

interface UbPermissionOptionUser : UbOptionUser<UbPermissionOption>
