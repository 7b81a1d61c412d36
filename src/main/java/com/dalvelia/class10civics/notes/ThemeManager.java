package com.dalvelia.class10civics.notes;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the action-bar background of a named look among the app's drawables.
 */
public class ThemeManager {

    // The drawable resource of that name, or null when the app has none
    public Drawable lookup(Context context, String name) {
        final int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
