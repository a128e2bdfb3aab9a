/*
 * A marker type for options attached to the permission block; it adds no members of its own.
 */
package com.seldanex.feature.base.permission

import com.seldanex.core.block.option.UbOption

interface UbPermissionOption : UbOption
