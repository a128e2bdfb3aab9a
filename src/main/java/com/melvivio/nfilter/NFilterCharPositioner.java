/*
 * When run, reads the keypad view's position in its window and passes its y value, location[1],
 * with the profile's keypad height and a decoded string to resetLayout on the keypad.
 */
package com.melvivio.nfilter;

public class NFilterCharPositioner implements Runnable {
    public final NFilterChar owner;

    public NFilterCharPositioner(NFilterChar nFilterChar) {
        this.owner = nFilterChar;
    }

    public void run() {
        int[] location = new int[2];
        NFilterChar.getKeypadViewOf(this.owner).getLocationInWindow(location);
        NFilterChar.getKeypadOf(this.owner).resetLayout(KeypadLauncher.decodeString(""), NFilterChar.getProfileOf(this.owner).getKeypadHeight(), location[1]);
    }
}
