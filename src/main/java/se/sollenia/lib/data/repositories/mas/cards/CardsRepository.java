package se.sollenia.lib.data.repositories.mas.cards;

import kotlinx.coroutines.flow.Flow;

import repository.Repository;

public interface CardsRepository extends Repository {
    /**
     * Only member here; cards are requested with the forceRefresh flag alone.
     */
    Flow observeCards(boolean forceRefresh);
}
