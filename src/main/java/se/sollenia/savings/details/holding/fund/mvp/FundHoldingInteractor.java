/*
 * Model contract for a fund holding screen, mirroring the custody one but with a MasFundAccount:
 * state flow, filters, name, formatting and a coroutine loadSecurity.
 */
package se.sollenia.savings.details.holding.fund.mvp;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import app.presenter.MvpModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import se.sollenia.model.mas.adapter.account.MasFundAccount;
import se.sollenia.model.mas2.adapter.savings.Holding;

public interface FundHoldingInteractor extends MvpModel {

    /**
     * Kotlin suspend form: the Object result is Unit or the coroutine suspension marker.
     */
    Object loadSecurity(Continuation<? super Unit> continuation);

    List<String> getFilters();

    MasFundAccount getAccount();

    void setSelectedDuration(String duration);

    String getName();

    StateFlow getStateFlow();

    String formatHolding(Holding holding);
}
