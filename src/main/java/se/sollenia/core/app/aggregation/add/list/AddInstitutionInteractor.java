/*
 * Model contract for the institution list that fetches a country code and a list of financial
 * institutions. Each call is suspending and wraps its value in a Result.
 */
package se.sollenia.core.app.aggregation.add.list;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.FinancialInstitution;

public interface AddInstitutionInteractor extends MvpModel {
    Object fetchCountryCode(Continuation<? super Result<String>> continuation);

    Object fetchFinancialInstitutions(Continuation<? super Result<? extends List<FinancialInstitution>>> continuation);
}
