package com.dalvelia.class10civics.notes;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: opens the screen that the launcher intent
 * resolves to and prints what it shows. Not a test; run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static Class<? extends Activity> launcherScreen() throws ClassNotFoundException {
        final String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcherIntent(), 0).activityInfo.name;
        return Class.forName(name).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        final Activity activity = Screens.open(launcherScreen(), launcherIntent());
        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Page:   " + Screens.shadowWebView(activity).getLastLoadedUrl());
        final Menu menu = Screens.optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu:   " + menu.getItem(i).getTitle());
        }
    }
}
