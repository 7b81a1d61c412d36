/*
 * A TextView that reports itself as focused at all times and passes on only focus gains, so its
 * marquee text keeps scrolling.
 */
package com.dalvelia.class10civics.notes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Always report focus so that marquee text keeps scrolling
    @Override public boolean isFocused() {
        return true;
    }

    @Override protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // A loss of focus is dropped before it reaches TextView, which would stop the marquee.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override public void onWindowFocusChanged(boolean focused) {
        // Dropping window focus loss likewise keeps the marquee running when another window comes
        // to the front.
        if (focused)
            super.onWindowFocusChanged(focused);
    }

}
