package se.sollenia.lib.data.repositories.mas.cards;

import kotlinx.coroutines.flow.m_2;

import repository.Repository;

public interface CardsRepository extends Repository {
    /**
     * Only member here; cards are requested with the forceRefresh flag alone.
     */
    m_2 observeCards(boolean forceRefresh);
}
