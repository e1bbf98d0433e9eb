package com.calbelix.ryder.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the app's font on every TextView (buttons and edit fields included) under the given root.
 */
public class FontType {

    // Read from the assets once and shared by every screen and list row
    private static Typeface typeface;

    public FontType(Context context, ViewGroup root) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ryder.ttf");
        }
        setFont(root, typeface);
    }

    private void setFont(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                setFont((ViewGroup) child, typeface);
            }
        }
    }
}
