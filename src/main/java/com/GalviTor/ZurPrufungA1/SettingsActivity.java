package com.GalviTor.ZurPrufungA1;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Shows the push registration id that MainActivity stored in the default preferences, or that none
 * is stored yet.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // An absent id reads as empty, so absent and empty both show reg_id_none.
        String regId = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                .getString(MainActivity.PROPERTY_REG_ID, "");
        // settings XML must hold a preference keyed PROPERTY_REG_ID, or this throws.
        findPreference(MainActivity.PROPERTY_REG_ID)
                .setSummary(regId.isEmpty() ? getString(R.string.reg_id_none) : regId);
    }
}
