package se.sollenia.savings.overview.mvp;

import se.sollenia.common.deeplinking.waitingactions.SavingsAction;
import se.sollenia.common.ui.inlinemessage.InlineMessage;

import app.presenter.BaseView;

public interface SavingsOverviewPresenter extends BaseView<SavingsOverviewView> {
    void onSavingsAction(SavingsAction savingsAction);

    void onViewStarted();

    /**
     * Returns whether the presenter handled the given deep link.
     */
    boolean isDeepLinkHandled(String link);

    void showInlineMessage(InlineMessage inlineMessage);

    boolean shouldShowOnboarding();

    void refreshSavings();

    /** The overview screen's names for the same requests. */
    default void refresh() {
        refreshSavings();
    }

    default void handleAction(SavingsAction savingsAction) {
        onSavingsAction(savingsAction);
    }

    /** Drops what the presenter caches before a pull-to-refresh: it caches nothing (the model is read anew by refresh), so nothing. */
    default void invalidate() {
    }

    default void show(InlineMessage inlineMessage) {
        showInlineMessage(inlineMessage);
    }
}
