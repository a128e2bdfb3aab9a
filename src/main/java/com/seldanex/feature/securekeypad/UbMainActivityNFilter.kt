/*
 * Runs the main screen with the NFilter secure keypad and sends each key press and focus button to
 * the page as script. initNfilter builds the keypad on every onStart and hands it to the
 * UbSecureKeypad block. onNFilterClick sends the next, previous and done buttons to focus scripts
 * and other presses to onSecureKeypadClick, which builds the per-field value setters. The block's
 * lastLength decides when input is complete. Because nfilter is lateinit, onPause and
 * onBackPressed assume onStart has already run.
 */
package com.seldanex.feature.securekeypad

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.seldanex.core.Ubm
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.web.jsFunction
import com.seldanex.feature.ui.web.jsSetValueIntoName
import com.melvivio.nfilter.NFilter
import com.melvivio.nfilter.command.view.NFilterOnClickListener
import com.melvivio.nfilter.command.view.NFilterTO
import com.melvivio.nfilter.util.NFilterUtils

class UbMainActivityNFilter : UbMainActivity(R.layout.activity_ub_main_nfilter),
    NFilterOnClickListener {

    /**
     * Assigned in initNfilter. Reading it before the first onStart throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nfilter: NFilter

    /**
     * Runs on each onStart, so every return to the screen builds a new NFilter and passes it again
     * to the block's initialize.
     */
    private fun initNfilter() {
        nfilter = NFilter(this).apply {
            setPublicKey(UbSecureKeypadNfilter.decodeString(""))
            setPlainDataEnable(true)
        }
        with(Ubm.getBlock(UbSecureKeypad::class.java)) {
            initialize(nfilter)
        }
    }

    /**
     * The three focus checks run first and return early, so a button tap never reaches the value
     * path below. The field name comes from the fieldName bytes decoded as UTF-8.
     */
    override fun onNFilterClick(nFilterTO: NFilterTO) {
        val name = nFilterTO.fieldName.toString(Charsets.UTF_8)
        val length = nFilterTO.plainLength
        val data = nFilterTO.plainData
        val dummy = nFilterTO.dummyData

        if (nFilterTO.focus == NFilter.NEXTFOCUS) { // 다음 버튼
            nfilter.nFilterClose(View.GONE)
            onSecureKeypadNextFocus(name)
            return
        }
        if (nFilterTO.focus == NFilter.PREFOCUS) { // 이전 버튼
            nfilter.nFilterClose(View.GONE)
            onSecureKeypadPrevFocus(name)
            return
        }
        if (nFilterTO.focus == NFilter.DONEFOCUS) { // 완료 버튼
            nfilter.nFilterClose(View.GONE)
            onSecureKeypadDoneFocus(name)
            return
        }
        // The page is updated before the length check, so the last key reaches the field before
        // focus moves on.
        onSecureKeypadClick(name, length, data, dummy)
        // Every byte of the decrypted array is overwritten with zero right after it is obtained.
        val plainData = NFilterUtils.getInstance().nSaferDecryptWithBase64(nFilterTO.plainData)
        for (i in plainData.indices) plainData[i] = 0

        // When the typed length equals lastLength, for example 6 of 6, the keypad closes and the
        // done script and then the next script are sent, in that order. At 5 of 6 nothing further
        // happens.
        if (Ubm.getBlock(UbSecureKeypad::class.java).lastLength == length) {
            nfilter.nFilterClose(View.GONE)
            onSecureKeypadDoneFocus(name)
            onSecureKeypadNextFocus(name)
        }
    }

    /**
     * Builds one script per press by joining several jsSetValueIntoName calls through jsFunction,
     * choosing the calls by field name, and always passes it to onSecureKeypadEvent.
     */
    private fun onSecureKeypadClick(name: String, length: Int, data: String?, dummy: String?) {
        // When data is non-null, the named field gets data at index 0 and a second call targets
        // name plus a suffix. For the two listed names that call uses index length - 1 (length 4
        // gives index 3) with a fixed value; other names use index 0 with dummy.
        val script = data?.let {
            when (name) {
                UbSecureKeypadNfilter.decodeString(""), UbSecureKeypadNfilter.decodeString("") -> jsFunction(
                    jsSetValueIntoName(name, 0, data),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), length - 1, UbSecureKeypadNfilter.decodeString("")),
                )
                else -> jsFunction(
                    jsSetValueIntoName(name, 0, data),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 0, dummy),
                )
            }
        } ?: run {
            // When data is null, the calls carry no value. The first listed name adds suffixed
            // calls for indices 0 to 3, the second for indices 0 to 5, and any other name only for
            // index 0.
            when (name) {
                UbSecureKeypadNfilter.decodeString("") -> jsFunction(
                    jsSetValueIntoName(name, 0),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 0),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 1),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 2),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 3),
                )
                UbSecureKeypadNfilter.decodeString("") -> jsFunction(
                    jsSetValueIntoName(name, 0),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 0),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 1),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 2),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 3),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 4),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 5),
                )
                else -> jsFunction(
                    jsSetValueIntoName(name, 0),
                    jsSetValueIntoName(name + UbSecureKeypadNfilter.decodeString(""), 0),
                )
            }
        }
        // script is never null here, because both branches end in a when that has an else.
        onSecureKeypadEvent(script)
    }

    /**
     * The three focus helpers differ only in the prefix and suffix wrapped around the field name.
     */
    private fun onSecureKeypadNextFocus(name: String) {
        onSecureKeypadEvent(UbSecureKeypadNfilter.decodeString("") + name + UbSecureKeypadNfilter.decodeString(""))
    }
    private fun onSecureKeypadPrevFocus(name: String) {
        onSecureKeypadEvent(UbSecureKeypadNfilter.decodeString("") + name + UbSecureKeypadNfilter.decodeString(""))
    }
    /**
     * The default name is used by onBackPressed, which has no field name to pass.
     */
    private fun onSecureKeypadDoneFocus(name: String = UbSecureKeypadNfilter.decodeString("")) {
        onSecureKeypadEvent(UbSecureKeypadNfilter.decodeString("") + name + UbSecureKeypadNfilter.decodeString(""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ubm.log.v(UbSecureKeypadNfilter.decodeString(""))
        try {
            // Any Exception from the block lookup or the token is caught and printed, so onCreate
            // still completes. Only whether the token is non-empty is logged.
            Ubm.log.d(UbSecureKeypadNfilter.decodeString("") + Ubm.getBlock(UbPush::class.java).pushToken.isNotEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        initNfilter()
    }

    /**
     * Closes the keypad so it does not stay open while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        nfilter.nFilterClose(View.GONE)
    }

    /**
     * Adds an 80dp square button to content_layout, pinned 12dp from the right and bottom edges of
     * the parent.
     */
    private fun createSwipeBtn() {
        val button = Button(this).apply {
            text = UbSecureKeypadNfilter.decodeString("")
            id = View.generateViewId()
        }
        // applyDimension converts dp to pixels using the screen density. At density 2.0, 80dp
        // becomes 160 px and 12dp becomes 24 px.
        val bottomPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            80f,
            resources.displayMetrics
        ).toInt()
        val side_margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics
        ).toInt()

        val params = ConstraintLayout.LayoutParams(bottomPadding, bottomPadding)
        button.layoutParams = params
        // The button has to be in the layout before ConstraintSet clones it, so that the clone
        // includes its id.
        findViewById<ConstraintLayout>(R.id.content_layout).addView(button)

        // clone copies the current constraints, connect adds the two edges, and applyTo writes
        // them back to the layout.
        ConstraintSet().run {
            clone(findViewById<ConstraintLayout>(R.id.content_layout))
            connect(button.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, side_margin)
            connect(button.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, side_margin)
            applyTo(findViewById(R.id.content_layout))
        }
    }

    /**
     * When the keypad is showing, Back only closes it and sends the done script with the default
     * name. Otherwise the normal back handling runs.
     */
    override fun onBackPressed() {
        if(nfilter.isNFilterViewVisibility() == View.VISIBLE) {
            nfilter.nFilterClose(View.GONE)
            onSecureKeypadDoneFocus()
        } else {
            super.onBackPressed()
        }
    }
}
