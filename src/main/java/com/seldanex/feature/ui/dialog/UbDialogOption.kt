/*
 * Dialog option that exposes its theme as a style resource id.
 */
package com.seldanex.feature.ui.dialog

import androidx.annotation.StyleRes
import com.seldanex.core.block.option.UbOption

interface UbDialogOption: UbOption {
    @get:StyleRes
    val theme: Int
}
