/*
 * A model contract whose only call fetches recommendations as PersonalisedContent through a Kotlin
 * Continuation.
 */
package se.sollenia.savings.explore.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.personalisedcontent.model.PersonalisedContent;

public interface SavingsExploreModel extends MvpModel {
    /**
     * The Object return follows Kotlin's suspend-call convention: it is either the result or a
     * suspension marker.
     */
    Object fetchRecommendations(Continuation<? super PersonalisedContent> continuation);
}
