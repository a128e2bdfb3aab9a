/*
 * When run, reads the pending view's position in its window and passes its y value, location[1],
 * with the keyboard's keypad height and a decoded string to applyHintLayout.
 */
package com.melvivio.nfilter;

/**
 * 사용자 일련번호 키패드의 위치를 조정
 */
public class SerialNumPositioner implements Runnable {
    public final NFilterSerialNum owner;

    public SerialNumPositioner(NFilterSerialNum nFilterSerialNum) {
        this.owner = nFilterSerialNum;
    }

    public void run() {
        int[] location = new int[2];
        NFilterSerialNum.pendingViewOf(this.owner).getLocationInWindow(location);
        NFilterSerialNum.layoutOf(this.owner).applyHintLayout(StringDecoder.decodeString(""), NFilterSerialNum.keyboardOf(this.owner).getKeypadHeight(), location[1]);
    }
}
