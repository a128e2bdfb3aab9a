/*
 * Declares a dialog block that shows a dialog with text or resource-id title and message, plus
 * optional buttons. Its options are limited to UbDialogOption.
 */
package com.seldanex.feature.ui.dialog

import android.content.DialogInterface
import androidx.annotation.StringRes
import com.seldanex.core.block.option.UbOptionUser
import com.seldanex.feature.base.UbContextBlock

interface UbDialog: UbContextBlock, UbOptionUser<UbDialogOption> {
    override val type: Class<UbDialog>
        get() = UbDialog::class.java

    override val optionType: Class<UbDialogOption>
        get() = UbDialogOption::class.java

    /**
     * Every argument is optional, and cancelable defaults to true here.
     */
    fun show(title: CharSequence? = null, titleRes: Int? = null, message: CharSequence? = null,
             messageRes: Int? = null, positive: DialogButton? = null, negative: DialogButton? = null,
             cancelable: Boolean = true)

    /**
     * The default btnEvent ignores the button index and dismisses the dialog.
     */
    class DialogButton(val btnText: String? = null, @StringRes val btnTextRes: Int? = null,
                       val btnEvent: (DialogInterface, Int) -> Unit = { dialogInterface, _ -> dialogInterface.dismiss() })
}
