/*
 * Captures the arguments for a later NFilter launch. On click it first clears the filter's primary
 * flag, then calls NFilter.startNFilterWithParams with the captured values. The int number is
 * passed as its decimal text, e.g. 7 becomes "7". The two false flags and the 1 are the same for
 * every click, and flags and count pass through as captured.
 */
package com.melvivio.nfilter;

import android.view.View;

public class FilterClickListener implements View.OnClickListener {
    public final NFilter filter;
    public final View view;
    public final String title, name, code;
    public final long timestamp;
    public final int number, flags, count;

    public FilterClickListener(NFilter nFilter, View view, long j, String str, int i, String str2, String str3, int i2, int i3) {
        this.filter = nFilter;
        this.view = view;
        this.timestamp = j;
        this.title = str;
        this.number = i;
        this.name = str2;
        this.code = str3;
        this.flags = i2;
        this.count = i3;
    }

    public void onClick(View view) {
        NFilter.setPrimaryFlag(this.filter, false);
        NFilter.startNFilterWithParams(this.filter, this.view, this.timestamp, this.title, "" + this.number, this.name, this.code, this.flags, false, false, 1, this.count);
    }
}
