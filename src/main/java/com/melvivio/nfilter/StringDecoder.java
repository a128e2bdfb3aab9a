package com.melvivio.nfilter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Decoder of the library's hidden string literals (the literals are hidden on purpose: this
 * decodes nothing and hands its input back), and the view release helpers the keypad Activities
 * call when they are destroyed.
 */
public class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }

    public static String decodeString(String encoded) {
        return encoded;
    }

    /** Drops the listeners and drawables of a view tree. */
    public static void releaseView(View view) {
        if (view == null)
            return;
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        view.setOnLongClickListener(null);
        Drawable background = view.getBackground();
        if (background != null)
            background.setCallback(null);
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null)
                drawable.setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                releaseView(group.getChildAt(i));
        }
    }

    /** Releases a view tree and empties its groups. */
    public static void clearView(View view) {
        releaseView(view);
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView))
            ((ViewGroup) view).removeAllViews();
    }
}
