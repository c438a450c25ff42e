/*
 * Keeps only the errorFetcher of the MasAdapter passed in at construction, read once and exposed
 * as the public masService field.
 */
package se.sollenia.accounts.repository;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas.adapter.MasErrorFetcher;

public final class MasAccountsRepository {
    public final MasErrorFetcher masService;

    public MasAccountsRepository(MasAdapter masAdapter, EngineeringPreferences debugPrefs) {
        this.masService = masAdapter.errorFetcher;
    }
}
