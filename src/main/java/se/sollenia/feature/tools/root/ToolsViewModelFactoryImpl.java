/*
 * Builds a ToolsViewModel for a given config by pulling four dependencies from the ToolsProviders
 * holder, so each create call asks each provider again.
 */
package se.sollenia.feature.tools.root;

import holder.ToolsProviders;

import se.sollenia.bankidandsecurity.repository.ItemRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.dap.repository.NavigationRepository;

import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository;

import inject.Provider;

public final class ToolsViewModelFactoryImpl implements ToolsViewModel.Factory {

    public final ToolsProviders providers;

    public ToolsViewModelFactoryImpl(ToolsProviders providers) {
        this.providers = providers;
    }

    @Override
    public final ToolsViewModel create(ToolsViewModelConfig config) {
        // Slot order matters: first must yield an ItemRepository, second a NavigationRepository,
        // third EngineeringPreferences, fourth an AccountDetailsRepository; a mismatch fails with
        // ClassCastException at creation.
        return new ToolsViewModel(
                (ItemRepository) ((Provider) providers.first).get(),
                (NavigationRepository) ((Provider) providers.second).get(),
                (EngineeringPreferences) ((Provider) providers.third).get(),
                config,
                (AccountDetailsRepository) ((Provider) providers.fourth).get());
    }
}
