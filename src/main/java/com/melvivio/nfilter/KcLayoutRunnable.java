package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class KcLayoutRunnable implements Runnable {
    public KcLayoutRunnable(SecureInputHost host, int deviceHeight) {
        this.host = host;
        this.deviceHeight = deviceHeight;
    }

    @Override
    public void run() {
        SecureInputHost.getTopLayout(host).postInvalidate();
        SecureInputHost.getRootLayout(host).postInvalidate();

        RelativeLayout.LayoutParams bt_param = new RelativeLayout.LayoutParams(-1, -2);
        bt_param.topMargin = deviceHeight - NFilterUtils.getStatusBarHeight(SecureInputHost.getActivity(host)) - SecureInputHost.getTopLayout(host).getHeight();
        SecureInputHost.getTopLayout(host).setLayoutParams(bt_param);

        SecureInputHost.getTopLayout(host).setVisibility(View.VISIBLE);
        SecureInputHost.getTagLayout(host).setVisibility(View.VISIBLE);
    }

    public final SecureInputHost host;
    public final int deviceHeight;
}
