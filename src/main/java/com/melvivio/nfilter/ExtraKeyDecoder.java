package com.melvivio.nfilter;

import android.content.Context;

/**
 * The in-screen keypad controller (NFilter.onViewNFilter): builds the keypad of the options' type
 * inside the current screen, lays it out and registers its listener.
 * Also decodes the library's hidden string literals; they are hidden on purpose, so the decoders
 * decode nothing and hand their input back.
 */
public class ExtraKeyDecoder {

    private KeypadBase pad;
    private LayoutMetrics layout;

    public ExtraKeyDecoder(Context context, KeypadConfig options) {
        layout = new LayoutMetrics(context);
        long type = options.getType();
        if (type == NFilter.KEYPADCHAR) {
            pad = new NFilterKeypadView(context, options);
        } else if (type == NFilter.KEYPADNUM) {
            pad = new SecureKeypadView(context, options);
        } else if (type == NFilter.KEYPADSERIALNUM) {
            pad = new KeypadController(context, options);
        } else if (type == NFilter.KEYPADPINNUM) {
            pad = new PanelHolder(context, options);
        } else {
            return;
        }
        pad.canHandle(layout);
        pad.registerListener();
    }

    /** Drops the data typed. */
    public void clearData() {
        if (pad != null)
            pad.onStop();
    }

    /** Unbinds the keypad's keys. */
    public void close() {
        if (pad != null)
            pad.onRefresh();
    }

    public void destroy() {
        if (pad != null)
            pad.destroy();
        pad = null;
    }

    /** Lays the keypad out again for the new screen size. */
    public void onConfigurationChanged() {
        if (pad != null) {
            layout.refresh();
            pad.onChange(layout);
        }
    }

    public void resetData() {
        clearData();
    }

    /** Deletes the last key typed. */
    public void deleteOption() {
        if (pad != null)
            pad.onResume();
    }

    public static String decode(String encoded) {
        return encoded;
    }

    public static String decodeString(String encoded) {
        return encoded;
    }
}
