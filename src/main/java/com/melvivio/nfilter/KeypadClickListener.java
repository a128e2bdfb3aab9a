package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadClickListener implements View.OnClickListener {
    public final KeypadLayout owner;
    public final int[] indices;

    public KeypadClickListener(KeypadLayout keypadLayout, int[] indices) {
        this.owner = keypadLayout;
        this.indices = indices;
    }

    public void onClick(View view) {
        KeypadLayout.setDeleting(this.owner, false);
        if (KeypadLayout.getMaxLength(this.owner) != KeypadLayout.getEntryCount(this.owner)) {
            String next;
            byte[] randomBytes = this.owner.keyManager.getCipherBytes(1, 10);
            int count = randomBytes[0] & 255;
            int position = randomBytes[1] & 255;
            int[] digits = this.owner.keyManager.getDigits(count);
            // 난수 자리 중 한 곳에 실제 입력값을 넣음
            digits[position] = ((Integer) view.getTag()).intValue();
            String digitString = "";
            for (int i : digits) {
                digitString = digitString + i;
            }
            KeypadLayout.getEntryBytes(this.owner)[KeypadLayout.getEntryCount(this.owner)] = NFilterUtils.getInstance().encrypt(("" + this.indices[((Integer) view.getTag()).intValue()]).getBytes())[0];
            KeypadLayout.getEntries(this.owner)[KeypadLayout.getEntryCount(this.owner)] = digitString;
            KeypadLayout.takeEntryCount(this.owner);
            String joined = "";
            int index = 0;
            while (index < KeypadLayout.getEntryCount(this.owner)) {
                if (!KeypadLayout.getEntries(this.owner)[index].equals(null)) {
                    next = joined + KeypadLayout.getEntries(this.owner)[index];
                } else {
                    next = joined;
                    NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.decode(""));
                }
                index++;
                joined = next;
            }
            this.owner.keypadState.updateInput(joined.getBytes());
            KeypadLayout.dispatchToListeners(this.owner, 0L);
        }
    }
}
