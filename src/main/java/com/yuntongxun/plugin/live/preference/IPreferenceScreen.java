/*
 * Declares what a preference screen offers: filling itself from a resource, finding preferences by
 * key, inserting and removing them by key or instance, syncing groups, and refreshing the
 * displayed list.
 */
package com.yuntongxun.plugin.live.preference;

public interface IPreferenceScreen {

	void addPreferencesFromResource(int preferencesResId);

	Preference getBasePreference(final String prefKey);

	int indexOfPrefKeyIndexInLinked(String prefKey);

	boolean removePreference(Preference preference);

	boolean removePreference(String prefKey);

	void removeAll();

    void notifyDataSetChanged();

	void addItemFromInflater(Preference preference);

	void addItemFromInflater(Preference preference ,int position);

	void syncPreferenceGroup(String prefKey, boolean recursion);

    int indexOf(String prefKey);

}
