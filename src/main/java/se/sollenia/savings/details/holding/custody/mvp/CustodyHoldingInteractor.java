/*
 * Model contract for a custody holding screen, exposing a state flow, filter strings, the account,
 * a name, holding formatting and a coroutine loadSecurity.
 */
package se.sollenia.savings.details.holding.custody.mvp;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import app.presenter.MvpModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import se.sollenia.model.mas.adapter.account.CustodyAccount;
import se.sollenia.model.mas2.adapter.savings.Holding;

public interface CustodyHoldingInteractor extends MvpModel {

    StateFlow getStateFlow();

    List<String> getFilters();

    /**
     * Kotlin suspend form: Java callers get Unit on completion or the suspension marker when the
     * call suspends.
     */
    Object loadSecurity(Continuation<? super Unit> continuation);

    CustodyAccount getAccount();

    void setSelectedDuration(String duration);

    String getName();

    String formatHolding(Holding holding);
}
