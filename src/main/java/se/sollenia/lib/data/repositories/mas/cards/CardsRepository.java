package se.sollenia.lib.data.repositories.mas.cards;

import kotlinx.coroutines.flow.Flow;

import se.sollenia.lib.domain.model.result.Result;

import repository.Repository;

public interface CardsRepository extends Repository {
    /**
     * Cards are requested with the forceRefresh flag alone.
     */
    Flow<Result<MasCards>> observeCards(boolean forceRefresh);

    void clear();
}
