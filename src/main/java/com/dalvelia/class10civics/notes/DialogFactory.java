package com.dalvelia.class10civics.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Builds the screens' dialog 0, the About dialog.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static Dialog create(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    // Sets the message before each showing: the about text and the version name of the package
    public static void prepare(Dialog dialog) {
        final Context context = dialog.getContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((AlertDialog) dialog).setMessage(context.getString(R.string.about_message, version));
    }
}
