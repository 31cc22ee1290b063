package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one preferences file.
 */
public class SharedPref {

    private static final String PREF_FILE = "SharedPref";
    private SharedPreferences _pref;

    public SharedPref(Context context) {
        _pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public String read(String key) {
        return _pref.getString(key, null);
    }

    public void write(String key, String value) {
        _pref.edit().putString(key, value).commit();
    }
}
