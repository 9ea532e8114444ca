/*
 * Writes typed settings values into the app's shared preferences, keyed by each setting's id.
 * loadDefaults seeds every setting's default value, while savePreference and the public
 * savePreferences overwrite stored values. All three go through the private savePreferences, which
 * checks each value against the type of the setting's default and writes the whole batch in one
 * commit.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.SharedPreferences;

import com.yuntongxun.plugin.common.AppMgr;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ECPreferences {

    private ECPreferences(){}

	/**
	 * Uses the no-update mode, so a key that already exists keeps its stored value and only
	 * missing keys receive their defaults. A type mismatch in any default is logged here rather
	 * than thrown to the caller.
	 */
	public static void loadDefaults(){
		try {
			final Map<ECPreferenceSettings, Object> preferenceMap = new HashMap<ECPreferenceSettings, Object>();
			for(final ECPreferenceSettings s : ECPreferenceSettings.values()){
				preferenceMap.put(s, s.getDefaultValue());
			}
			savePreferences(preferenceMap, false, true);
		} catch(Exception exception){
			exception.printStackTrace();
			LogUtil.e("Save default settings fails");
		}
	}

    public static SharedPreferences getSharedPreferences(){
        return AppMgr.getSharePreference();
    }

    public static SharedPreferences.Editor getSharedPreferencesEditor(){
        SharedPreferences.Editor result = getSharedPreferences().edit();
        result.remove("");
        return result;
    }


	/**
	 * Wraps the single pair in a map and saves it with updates enabled, so an existing stored
	 * value is replaced.
	 */
	public static void savePreference(final ECPreferenceSettings s, final Object value, 
			final boolean overrideEnabled) throws InvalidClassException{
		final Map<ECPreferenceSettings, Object> preference = new HashMap<ECPreferenceSettings, Object>();
		preference.put(s, value);
		savePreferences(preference, overrideEnabled);
	}
	
	public static void savePreferences(final Map<ECPreferenceSettings, Object> preferenceMap, 
			final boolean overrideEnabled) throws InvalidClassException{
		savePreferences(preferenceMap, true, overrideEnabled);
	}
	
	/**
	 * When enabledUpdateValues is false, keys already present in the preferences are skipped. Null
	 * values are skipped too, and Set values are passed over without being written.
	 */
	private static void savePreferences(final Map<ECPreferenceSettings, Object> preferenceMap, 
			final boolean enabledUpdateValues, final boolean overrideEnabled) throws InvalidClassException{
		final SharedPreferences preferences = getSharedPreferences();
		final SharedPreferences.Editor preferencesEditor = preferences.edit();
		for(final ECPreferenceSettings s : preferenceMap.keySet()){
			if(!enabledUpdateValues && preferences.contains(s.getId())){
				continue;
			}
			final Object value = preferenceMap.get(s);
			if(value == null){
				continue;
			}
			// A value is written only if its class matches the class of the setting's default. For
			// example, the String "true" given for a setting whose default is a Boolean fails
			// every branch and reaches the exception.
			if(value instanceof Boolean && 
					s.getDefaultValue() instanceof Boolean) {
				final boolean currentValue = (Boolean) value;
				preferencesEditor.putBoolean(s.getId(), currentValue);
			} else if(value instanceof String && 
					s.getDefaultValue() instanceof String){
				final String currentValue = (String) value;
				preferencesEditor.putString(s.getId(), currentValue);
			} else if(value instanceof Integer && 
					s.getDefaultValue() instanceof Integer){
				final int currentValue = (Integer) value;
				preferencesEditor.putInt(s.getId(), currentValue);
			} else if(value instanceof Float && 
					s.getDefaultValue() instanceof Float) {
				final float currentValue = (Float) value;
				preferencesEditor.putFloat(s.getId(), currentValue);
			} else if(value instanceof Long && 
					s.getDefaultValue() instanceof Long){
				final long currentValue = (Long) value;
				preferencesEditor.putLong(s.getId(), currentValue);
			} else if(value instanceof Set<?> && 
					s.getDefaultValue() instanceof Set<?>){
				// Set values are not stored
			} else if(value instanceof ObjectStringIdentifier && 
					s.getDefaultValue() instanceof ObjectStringIdentifier){
				final ObjectStringIdentifier currentValue = (ObjectStringIdentifier) value;
				// Stores the identifier's id string rather than the object itself.
				preferencesEditor.putString(s.getId(), currentValue.getId());
			} else {
				String error = String.format("%s: %s", s.getId(), value.getClass().getName());
				LogUtil.e(String.format("Configuration error. InvalidClassException: %s", error));
				// Throwing here skips the commit, so none of the puts made earlier in this call
				// are saved.
				throw new InvalidClassException(error);
			}
		}
		// commit writes synchronously on the calling thread.
		preferencesEditor.commit();
	}

}
