/*
 * Stores an encrypted form of a tapped key's tag in the SecureKeypad digit buffer.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

public class EncryptTagClickListener implements View.OnClickListener {
    public EncryptTagClickListener(SecureKeypad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        // Goes on only when isBufferFull returns true; the cursor is advanced before the write,
        // and the first encrypted byte of the String tag fills the cursor slot, followed by
        // applyState(0L).
        if (!SecureKeypad.isBufferFull(pad)) {
            return;
        }
        SecureKeypad.postIncrementCursor(pad);
        SecureKeypad.getDigitBuffer(pad)[SecureKeypad.getCursor(pad)] = NFilterUtils.getInstance().encrypt(((String) view.getTag()).getBytes())[0];
        SecureKeypad.applyState(pad, 0L);
    }

    public final SecureKeypad pad;
}
