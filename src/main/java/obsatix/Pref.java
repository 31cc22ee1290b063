/*
 * Persists one long, the deduct time in milliseconds, in a private SharedPreferences file through
 * one editor created at construction.
 */
package obsatix;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static final String PREF_FILE = "Ramazon";
    private SharedPreferences _pref;
    private SharedPreferences.Editor _editorPref;

    public Pref(Context context) {
        _pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        _editorPref = _pref.edit();
    }

    public void saveDeductTime(long deductTime) {
        _editorPref.putLong("deductTime", deductTime);
        // commit writes synchronously, so the value is stored before this returns.
        _editorPref.commit();
    }

    public long getDeductTime() {
        // Falls back to 15 * 60 * 1000 = 900000 ms, fifteen minutes, when nothing has been saved.
        return _pref.getLong("deductTime", 15 * 60 * 1000);
    }
}
