/*
 * Creates the keypad that matches the configured keypad type, sizes its grid for the screen and
 * the Android release, and makes the configured layout view visible. The constructor picks a
 * SecureKeypad, SecureKeypadView or ClearableView as a KeypadBase. It then passes the
 * LayoutMetrics to canHandle and calls registerListener. shutdown refreshes the metrics and hands
 * them to the keypad again, and resetInput calls the keypad's onStop.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class ServiceController
{
    public ServiceController( Context context, KeypadConfig options ) {
        pad = null;
        layout = null;
        view = null;

        layout = new LayoutMetrics( context );
        String resolution = layout.getSizeName();
        int apiLevel;

        // options.getType() must be one of the three keypad types; otherwise pad stays null and
        // pad.canHandle below throws NullPointerException.
        if( options.getType() == NFilter.KEYPADCHAR ) {
            NFilterLOG.i(HandlerUtils.decodeString(""), HandlerUtils.decodeString(""));
            pad = new SecureKeypad(context, options);

            // A screen whose size name matches this value keeps the character keypad at 11 by 4,
            // without any check of the Android release.
            if (resolution.equals(HandlerUtils.decodeString(""))) {
                layout.setGridSize(11, 4);
            } else {
                // Only results 3 and 4 of getReleaseVersion, each with a matching size name,
                // change the grid; every other case uses 11 by 5.
                apiLevel = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

                NFilterLOG.i(HandlerUtils.decodeString(""), HandlerUtils.decodeString("") + apiLevel);
                if (apiLevel == 3 && layout.getSizeName().equals(HandlerUtils.decodeString("")))
                    layout.setGridSize(11, 5);
                else if (apiLevel == 4 && layout.getSizeName().equals(HandlerUtils.decodeString("")))
                    layout.setGridSize(11, 9);
                else
                    layout.setGridSize(11, 5);
            }
        } else if( options.getType() == NFilter.KEYPADNUM ) {
            NFilterLOG.i(HandlerUtils.decodeString(""), HandlerUtils.decodeString(""));
            pad = new SecureKeypadView(context, options);
            apiLevel = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

            NFilterLOG.i(HandlerUtils.decodeString(""), HandlerUtils.decodeString("") + apiLevel);
            // The numeric keypad uses 3 by 8 only for result 4 with a matching size name, and 3 by
            // 4 otherwise; the serial-number branch below follows the same rule.
            if( apiLevel == 4 && layout.getSizeName().equals(HandlerUtils.decodeString("")) )
                layout.setGridSize(3, 8);
            else
                layout.setGridSize(3, 4);
        } else if( options.getType() == NFilter.KEYPADSERIALNUM) {
            NFilterLOG.i(HandlerUtils.decodeString(""), HandlerUtils.decodeString(""));
            pad = new ClearableView(context, options);
            apiLevel = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
            if( apiLevel == 4 && layout.getSizeName().equals(HandlerUtils.decodeString("")) )
                layout.setGridSize(3, 8);
            else
                layout.setGridSize(3, 4);
        }

        // The grid size is already set on layout when canHandle receives it, and listeners are
        // registered only after that.
        pad.canHandle(layout);
        pad.registerListener();

        options.getLayoutView().setVisibility(View.VISIBLE);
        setView(options.getLayoutView());
    }

    public void shutdown() {
        // Does nothing when no keypad exists; otherwise the metrics are refreshed first, so
        // onChange sees current values.
        if(pad != null) {
            NFilterLOG.i( getClass().getName() + HandlerUtils.decodeString(""), HandlerUtils.decodeString("") );

            layout.refresh();
            pad.onChange( layout );
        }
    }

    public View getView() {
        if( view == null )
            return null;
        else
            return view;
    }

    private void setView(View view) {
        this.view = view;
    }

    /**
     * No null check is needed after a constructor that returned, because it throws instead of
     * leaving pad null.
     */
    public void resetInput() {
        pad.onStop();
    }

    private KeypadBase pad;
    private LayoutMetrics layout;
    private View view;
}
