package com.melvivio.nfilter;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the texts of the keypad Activity's notice dialog: the string extras of the Intent that
 * started the Activity, by name. null when there are none.
 */
public class ExtraMapReader {

	public Map<String, String> readConfig(Activity activity) {
		Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
		if (extras == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value instanceof String)
				map.put(key, (String) value);
		}
		return map.isEmpty() ? null : map;
	}
}
