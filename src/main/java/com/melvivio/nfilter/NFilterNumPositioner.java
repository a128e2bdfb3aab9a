/*
 * When run, measures the pending view's position in its window and passes its y value,
 * location[1], with the keyboard's keypad height and a decoded string to layoutWithText. The x
 * value in location[0] is not used.
 */
package com.melvivio.nfilter;

import com.melvivio.nfilter.util.SecurityHelper;

/**
 * 키패드 TOP 설정
 */
public class NFilterNumPositioner implements Runnable {
    public final NFilterNum owner;

    public NFilterNumPositioner(NFilterNum nFilterNum) {
        this.owner = nFilterNum;
    }

    public void run() {
        int[] location = new int[2];
        NFilterNum.pendingViewOf(this.owner).getLocationInWindow(location);
        NFilterNum.layoutOf(this.owner).layoutWithText(SecurityHelper.decodeString(""), NFilterNum.keyboardOf(this.owner).getKeypadHeight(), location[1]);
    }
}
