/*
 * AlertDialog set up entirely in its initializer. Title and message come from the given text, else
 * from the resource id, and stay unset when both are null. Each given button takes its text from
 * the same order, then falls back to the platform OK or Cancel label. A click on a button calls
 * that button's btnEvent with the dialog and the button id.
 */
package com.seldanex.feature.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.seldanex.feature.ui.dialog.UbDialog.DialogButton

/**
 * The module's dialog: text given directly wins over a string resource; each button runs its
 * handler.
 */
class UbCustomDialog(
    context: Context,
    title: CharSequence?,
    titleRes: Int?,
    message: CharSequence?,
    messageRes: Int?,
    positive: DialogButton?,
    negative: DialogButton?,
    cancelable: Boolean
) : AlertDialog(context) {
    init {
        (title ?: titleRes?.let { context.getText(it) })?.let { setTitle(it) }
        (message ?: messageRes?.let { context.getText(it) })?.let { setMessage(it) }
        positive?.let { addButton(DialogInterface.BUTTON_POSITIVE, it, context.getText(android.R.string.ok)) }
        negative?.let { addButton(DialogInterface.BUTTON_NEGATIVE, it, context.getText(android.R.string.cancel)) }
        setCancelable(cancelable)
    }

    private fun addButton(which: Int, button: DialogButton, defaultText: CharSequence) {
        val text = button.btnText ?: button.btnTextRes?.let { context.getText(it) } ?: defaultText
        setButton(which, text) { dialog, w -> button.btnEvent(dialog, w) }
    }
}
