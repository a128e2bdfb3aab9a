/*
 * Shows each dialog as a UbCustomDialog on the context that the UbActivityHolder block holds at
 * the moment of the call, since the block is looked up again on every show.
 */
package com.seldanex.feature.ui.dialog

import com.seldanex.core.Ubm
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.ui.dialog.UbDialog.DialogButton

/**
 * Shows a UbCustomDialog on the activity that UbActivityHolder holds.
 */
class UbDialogImpl : UbDialog {
    /**
     * Options are appended in attach order; attaching the same option twice stores it twice.
     */
    private val dialogOptions = arrayListOf<UbDialogOption>()

    override fun attachOption(option: UbDialogOption) {
        dialogOptions.add(option)
    }

    override fun show(title: CharSequence?, titleRes: Int?, message: CharSequence?, messageRes: Int?,
                      positive: DialogButton?, negative: DialogButton?, cancelable: Boolean) {
        UbCustomDialog(Ubm.getBlock(UbActivityHolder::class.java).context, title, titleRes, message,
            messageRes, positive, negative, cancelable).show()
    }
}
