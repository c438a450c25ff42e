/*
 * Model contract for composing: it sets and clears the subject, message and recipient fields,
 * returns or discards the draft, and sends through a Completable.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp;

import oh.MessageDraft;
import se.sollenia.model.mas2.api.Mas2AlroLiaRules;

import app.presenter.MvpModel;

public interface ComposeMessageModel extends MvpModel {

    String getSubject();

    io.reactivex.Completable sendMessage(String subject, String message,
                                                                String recipient, String tag);

    Mas2AlroLiaRules getUser();

    void setFields(String subject, String message, String recipient);

    void clearFields();

    MessageDraft getDraft();

    void discardDraft();
}
