/*
 * Returns one string from the default SharedPreferences, or defValue when the key is absent;
 * BoxBRtheme.context must already be set.
 */
package bx;

import android.preference.PreferenceManager;

/**
 * Reads the app's default SharedPreferences through BoxBRtheme.context, which the application
 * sets when it starts.
 */
public class Prefs {

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(BoxBRtheme.context).getString(key, defValue);
    }
}
