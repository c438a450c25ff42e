/*
 * Presenter contract for ComposeMessageView; onSend adds an email notification state to what the
 * model's sendMessage takes. getDraft returns nothing here, and the view's showDraft is its only
 * method that takes a MessageDraft.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp;

import se.sollenia.model.mas2.api.Mas2AlroLiaRules;

import app.presenter.BaseView;

import se.sollenia.analytics.trackers.AlroLiaAnalytics;

public interface ComposeMessagePresenterContract extends BaseView<ComposeMessageView> {

    Mas2AlroLiaRules getUser();

    void onSend(String subject, String message, String recipient, String tag,
                AlroLiaAnalytics.EmailNotificationState emailNotification);

    String getSubject();

    void setFields(String subject, String message, String recipient);

    void clearFields();

    void getDraft();

    void discardDraft();
}
