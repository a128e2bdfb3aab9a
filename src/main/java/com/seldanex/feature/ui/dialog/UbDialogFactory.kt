/*
 * Builds UbCustomDialog instances from a stored context. The title and the message can each be
 * given as text or as a string resource id. Each public create overload fills its chosen slots and
 * passes null for the rest into one private create. So at most one of title/titleRes and one of
 * message/messageRes is set per call, and overloads without a negative button pass null for it.
 * The private create needs the context to be an Activity and throws NotActivityContext otherwise.
 * Build the factory with an activity, not an application context.
 */
package com.seldanex.feature.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.ui.dialog.UbDialog.DialogButton

class UbDialogFactory(private val mContext: Context) {
    /**
     * cancelable defaults to false in every overload here, while UbDialog.show defaults it to
     * true. Leaving it out here passes false to UbCustomDialog.
     */
    @Throws(UbmException.NotActivityContext::class)
    fun create(title: CharSequence?, message: CharSequence?, positive: DialogButton?,
               negative: DialogButton?, cancelable: Boolean = false): Dialog =
            this.create(title, null, message, null, positive, negative, cancelable)

    @Throws(UbmException.NotActivityContext::class)
    fun create(title: CharSequence?, message: CharSequence?, positive: DialogButton?, cancelable: Boolean = false): Dialog =
            this.create(title, null, message, null, positive, null, cancelable)

    /**
     * A bare null for both leading arguments fits the text overloads and the resource overloads
     * alike, so callers must pass typed values to pick one.
     */
    @Throws(UbmException.NotActivityContext::class)
    fun create(@StringRes titleRes: Int?, @StringRes messageRes: Int?, positive: DialogButton?, cancelable: Boolean = false): Dialog =
            this.create(null, titleRes, null, messageRes, positive, null, cancelable)

    @Throws(UbmException.NotActivityContext::class)
    fun create(@StringRes titleRes: Int?, @StringRes messageRes: Int?, positive: DialogButton?, negative: DialogButton?, cancelable: Boolean = false): Dialog =
            this.create(null, titleRes, null, messageRes, positive, negative, cancelable)

    fun create(title: CharSequence?, @StringRes messageRes: Int?, positive: DialogButton?, negative: DialogButton?,
               cancelable: Boolean = false): Dialog =
            this.create(title, null, null, messageRes, positive, negative, cancelable)

    @Throws(UbmException.NotActivityContext::class)
    fun create(title: CharSequence?, @StringRes messageRes: Int?, positive: DialogButton?, cancelable: Boolean = false): Dialog =
            this.create(title, null, null, messageRes, positive, null, cancelable)

    fun create(@StringRes titleRes: Int?, message: CharSequence?, positive: DialogButton?, cancelable: Boolean = false): Dialog =
            this.create(null, titleRes, message, null, positive, null, cancelable)

    @Throws(UbmException.NotActivityContext::class)
    fun create(@StringRes titleRes: Int?, message: CharSequence?, positive: DialogButton?, negative: DialogButton?,
               cancelable: Boolean = false): Dialog =
            this.create(null, titleRes, message, null, positive, negative, cancelable)

    /**
     * Passes the seven values to UbCustomDialog unchanged, in the order title, titleRes, message,
     * messageRes, positive, negative, cancelable; it does not decide between a text value and a
     * resource value.
     */
    @Throws(UbmException.NotActivityContext::class)
    private fun create(title: CharSequence? = null, @StringRes titleRes: Int? = null, message: CharSequence? = null,
                       @StringRes messageRes: Int? = null, positive: DialogButton? = null, negative: DialogButton? = null,
                       cancelable: Boolean = false): Dialog {
        // mContext is a private val, so the is-check smart-casts it to Activity for the
        // constructor; an application or service context goes to the else branch.
        return if (mContext is Activity) {
            UbCustomDialog(mContext, title, titleRes, message, messageRes, positive, negative, cancelable)
        } else {
            throw UbmException.NotActivityContext()
        }
    }

    companion object {
        // The module's hidden strings stay hidden: these decode nothing and return their input.
        @JvmStatic
        fun decodeString(encoded: String): String = encoded
        @JvmStatic
        fun M(encoded: String): String = encoded
    }
}
