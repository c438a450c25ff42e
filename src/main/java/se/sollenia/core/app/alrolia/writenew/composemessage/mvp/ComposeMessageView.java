/*
 * View contract for composing: it shows an error or a draft and hides the keyboard.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp;

import oh.MessageDraft;

import app.presenter.BaseListView;

public interface ComposeMessageView extends BaseListView {

    void showError(Throwable throwable);

    void hideKeyboard();

    void showDraft(MessageDraft draft);
}
