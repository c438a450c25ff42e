/*
 * Link typed to MasAuthListener that receives settings data and changed setting keys.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import payload.SettingsData;

public interface MasSettingsListener extends Link<MasAuthListener> {
    void onSettingsUpdated(SettingsData data);
    void onSettingChanged(String key);
}
