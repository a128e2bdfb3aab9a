/*
 * Marker option type for UI options; it declares no members.
 */
package com.seldanex.feature.ui

import com.seldanex.core.block.option.UbOption

interface UbUiOption : UbOption {
}
