package se.sollenia.accounts.overview.p27.mvp;

import java.util.List;

import cards.CardModel;
import app.presenter.BaseListView;
import se.sollenia.common.deeplinking.waitingactions.WaitingAction;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * List part of the P27 screen. Unlike AccountsOverviewUi, it takes CardModel items and shows Tink
 * accounts through their own call.
 */
public interface P27AccountsOverviewUi extends BaseListView {
    void showMasError(MasError error);
    void setLoading(boolean loading);
    void showAccountList(List<? extends CardModel> list);
    void showOneLiners(List<? extends CardModel> items, boolean animate);
    void showAccounts(List<? extends CardModel> cardModels);
    void showTinkAccounts(List<? extends CardModel> items);
    void showNoAccountsMessage();
    void showProvider(ConnectedTinkProvider provider);
    void clearAccounts();
    void setTinkVisible(boolean visible);
    void showSection(int section);
    void showWarning(String title, String message, String button);
    void showTinkAction(TinkifiedAccount account, WaitingAction action);
    /**
     * Selection here is keyed by TinkifiedAccount.Id, while the view's setSelected takes
     * AccountItemAction.Id.
     */
    void setAccountSelected(TinkifiedAccount.Id id, boolean selected);
}
