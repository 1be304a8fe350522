/*
 * Keeps the app's settings as strings in one private SharedPreferences file, each under its enum
 * constant's name. setValue writes a single key, and getValues reads every key back at once into a
 * fixed-position array, filling in defaults for keys never saved.
 */
package kr.co.welnobex.phonecamfree.Common.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceObject {

    /**
     * Constant names are the stored keys, so renaming a constant orphans values already saved
     * under the old name.
     */
    public enum Prefs_Keys {
        KeyAppAutoStart, KeyFlashLightOnOff, KeyCallTIME, KeyRecordFrequencyText, KeyDisplayResolution, KeyAuthority, KeyQulityLevel
    }

    private static final String PREFS_NAME = "SettingPrefs";

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setValue(Context context, Prefs_Keys key, String sValue) {
        // commit() writes synchronously, so a getValues call right after this sees the new value.
        getPrefs(context).edit().putString(key.name(), sValue).commit();
    }

    /**
     * Indexed as SettingFr.SaveSharedPreferences numbers them; nothing is saved at [5].
     */
    public String[] getValues(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Switch defaults are "false", frequency defaults to "20" minutes, and the rest default to
        // empty; slot [5] is always empty.
        return new String[]{
                prefs.getString(Prefs_Keys.KeyAppAutoStart.name(), "false"),
                prefs.getString(Prefs_Keys.KeyFlashLightOnOff.name(), "false"),
                prefs.getString(Prefs_Keys.KeyCallTIME.name(), ""),
                prefs.getString(Prefs_Keys.KeyRecordFrequencyText.name(), "20"),
                prefs.getString(Prefs_Keys.KeyDisplayResolution.name(), ""),
                "",
                prefs.getString(Prefs_Keys.KeyAuthority.name(), "false"),
                prefs.getString(Prefs_Keys.KeyQulityLevel.name(), "")
        };
    }
}
