/*
 * Loads the preference screen from an XML resource; PreferenceActivity itself saves each change,
 * so this class keeps no state or listeners.
 */
package com.hk.pelvevex;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: theme, definition font size and speech after a search, saved in the default
 * shared preferences that MainActivity reads.
 */
public class DicPreference extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
