/*
 * Moves the top layout of a PasswordKeypadView to the bottom edge of the screen, then shows it
 * together with the tag layout.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class KcLayoutRunnable implements Runnable {
    public KcLayoutRunnable(PasswordKeypadView host, int deviceHeight) {
        this.host = host;
        this.deviceHeight = deviceHeight;
    }

    @Override
    public void run() {
        PasswordKeypadView.getTopLayout(host).postInvalidate();
        PasswordKeypadView.getRootLayout(host).postInvalidate();

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams bt_param = new RelativeLayout.LayoutParams(-1, -2);
        // The bottom of the top layout meets the screen bottom: deviceHeight 1920, status bar 75
        // and height 600 give topMargin 1245. getHeight is 0 until the layout has been measured.
        bt_param.topMargin = deviceHeight - NFilterUtils.getStatusBarHeight(PasswordKeypadView.getActivity(host)) - PasswordKeypadView.getTopLayout(host).getHeight();
        PasswordKeypadView.getTopLayout(host).setLayoutParams(bt_param);

        PasswordKeypadView.getTopLayout(host).setVisibility(View.VISIBLE);
        PasswordKeypadView.getTagLayout(host).setVisibility(View.VISIBLE);
    }

    public final PasswordKeypadView host;
    public final int deviceHeight;
}
