/*
 * A marker interface with no members that places security options under the UbOption type.
 */
package com.seldanex.feature.base.security

import com.seldanex.core.block.option.UbOption

interface UbSecurityOption: UbOption {

}
