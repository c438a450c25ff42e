package se.sollenia.accounts.payments.details.old.common.mvp;

import app.action.Action;

public final class BuntListRefreshTask implements Action {
    @Override
    public final void run() {
        // Only reads the presenter's static state; nothing else is done.
        int state = AbsBuntListPresenter.state;
    }
}
