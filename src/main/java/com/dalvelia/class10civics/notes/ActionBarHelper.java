package com.dalvelia.class10civics.notes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up the screens' action bar: its look, its title, its theme and the menu items that every
 * screen shares.
 */
public final class ActionBarHelper {

    // The notes items of R.menu.notes_menu and the screens they open, in the same order
    private static final int[] NOTES_ITEMS = {
        R.id.menu_html26119, R.id.menu_html26120, R.id.menu_html26121, R.id.menu_html26122,
        R.id.menu_html26123, R.id.menu_html26124, R.id.menu_html26125
    };
    private static final Class<?>[] NOTES_SCREENS = {
        Html26119.class, Html26120.class, Html26121.class, Html26122.class,
        Html26123.class, Html26124.class, Html26125.class
    };

    private ActionBarHelper() {
    }

    // Without showTitle the bar's own title gives way to a marquee of the same title, so that a
    // long one keeps scrolling.
    public static void configure(ActionBar bar, boolean showTitle, Drawable background) {
        bar.setBackgroundDrawable(background);
        if (!showTitle) {
            // The bar learns the title only after onCreate, so it is read from the screen.
            Context context = bar.getThemedContext();
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(R.layout.actionbar_title);
            ((TextView) bar.getCustomView()).setText(((Activity) context).getTitle());
        }
    }

    // The theme the manifest gives the screen, else the application's
    public static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }

    public static void applyTheme(Activity activity, ActionBar bar, int themeId) {
        activity.setTheme(themeId);
        updateTheme(bar, themeId);
    }

    // Views the bar inflates later, such as the refresh spinner, take the theme from its context.
    public static void updateTheme(ActionBar bar, int themeId) {
        if (bar != null) {
            bar.getThemedContext().setTheme(themeId);
        }
    }

    public static void inflateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.notes_menu, menu);
    }

    // A notes item opens its screen and About shows dialog 0; any other item is left unhandled.
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.about) {
            activity.showDialog(0);
            return true;
        }
        for (int i = 0; i < NOTES_ITEMS.length; i++) {
            if (NOTES_ITEMS[i] == id) {
                activity.startActivity(new Intent(activity, NOTES_SCREENS[i]));
                return true;
            }
        }
        return false;
    }
}
