package se.sollenia.model.mas.adapter;

import link.Link;

import profile.ProfileAssets;
import profile.ProfileSettings;

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;
import se.sollenia.lib.domain.model.tink.TinkUserProfile;

/**
 * Link type is Object, so no partner interface is fixed. Token changes arrive as a plain string;
 * refresh and clear carry no data.
 */
public interface MasProfileListener extends Link<Object> {
    void onProfileLoaded(TinkUserProfile tinkUserProfile);
    void onProfileClearcutEvent(com.google.android.gms.internal.clearcut.ClearcutLogEvent clearcutLogEvent);
    void loadEinvoicePage(androidx.appcompat.widget.BackendResult addressAndTicket);
    void onProfileTokenChanged(String token);
    void onProfileSettingsUpdated(ProfileSettings settings);
    void onProfileRefreshed();
    void onProfileCleared();
    void loadCardOpenPage(ProfileAssets assets);
    /** The same, under the name the card services' open-page request calls it by. */
    default void onAccountSelected(ProfileAssets assets) { loadCardOpenPage(assets); }
    void onProfileUpcomingTransaction(IkfUpcomingTransaction transaction);
    /** Sends the changed profile on; the answer comes back through the relay's onProfileLoaded. */
    void updateTinkUserProfile(TinkUserProfile profile);
}
