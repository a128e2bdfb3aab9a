package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

/**
 * Records one key press as a padded digit string. Two generated bytes give a padding length and a
 * slot; that many random digits are drawn, the key's tag value is written into the slot, and the
 * digits are joined into text. The entry also keeps the first encrypted byte of the mapped index.
 * After the count is taken, all entries are joined, submitted through settings, and listeners are
 * notified.
 */
public class KeypadClickListener implements View.OnClickListener {
    public final SecureKeypadView owner;
    public final int[] indices;

    public KeypadClickListener(SecureKeypadView keypadLayout, int[] indices) {
        this.owner = keypadLayout;
        this.indices = indices;
    }

    public void onClick(View view) {
        SecureKeypadView.setDeleting(this.owner, false);
        // When the entry count already equals the max length, nothing is recorded; only the
        // deleting flag is cleared.
        if (SecureKeypadView.getMaxLength(this.owner) != SecureKeypadView.getEntryCount(this.owner)) {
            String next;
            // Both bytes are read unsigned; position must be below count, or the write below
            // throws ArrayIndexOutOfBoundsException.
            byte[] randomBytes = this.owner.helper.getCipherBytes(1, 10);
            int count = randomBytes[0] & 255;
            int position = randomBytes[1] & 255;
            int[] digits = this.owner.helper.getDigits(count);
            // 난수 자리 중 한 곳에 실제 입력값을 넣음
            digits[position] = ((Integer) view.getTag()).intValue();
            String digitString = "";
            // Example: count 4 and position 2 give digits such as 7,1,5,3; tag 9 turns them into
            // 7,1,9,3, which are joined as "7193".
            for (int i : digits) {
                digitString = digitString + i;
            }
            // The tag must be a valid index into indices; the decimal text of the mapped value is
            // encrypted, and only its first byte is kept.
            SecureKeypadView.getEntryBytes(this.owner)[SecureKeypadView.getEntryCount(this.owner)] = NFilterUtils.getInstance().encrypt(("" + this.indices[((Integer) view.getTag()).intValue()]).getBytes())[0];
            SecureKeypadView.getEntries(this.owner)[SecureKeypadView.getEntryCount(this.owner)] = digitString;
            SecureKeypadView.takeEntryCount(this.owner);
            String joined = "";
            int index = 0;
            // Joins every recorded entry in order, so the submitted bytes cover the whole input so
            // far, not only this key.
            while (index < SecureKeypadView.getEntryCount(this.owner)) {
                if (!SecureKeypadView.getEntries(this.owner)[index].equals(null)) {
                    next = joined + SecureKeypadView.getEntries(this.owner)[index];
                } else {
                    next = joined;
                    NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.decode(""));
                }
                index++;
                joined = next;
            }
            this.owner.settings.submit(joined.getBytes());
            SecureKeypadView.dispatchToListeners(this.owner, 0L);
        }
    }
}
