/*
 * Keeps one flag, refresh_scheduled, in the private preferences file named settings; it reads
 * false until set, and apply updates memory at once and writes the file later.
 */
package ru.melvaro.simplymaterial.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isRefreshScheduled() {
        return preferences.getBoolean("refresh_scheduled", false);
    }

    public void setRefreshScheduled(boolean scheduled) {
        preferences.edit().putBoolean("refresh_scheduled", scheduled).apply();
    }
}
