/*
 * Presenter contract for SingleThreadView: it exposes the user, subject and attachment count,
 * starts sending and deleting, and hands a saved draft, a message, an attachment, a file error or
 * a send success on to the screen.
 */
package se.sollenia.core.app.alrolia.singlethread.mvp;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseView;

import alrolia.AttachmentData;
import messages.DraftMessage;
import se.sollenia.model.mas2.api.Mas2AlroLiaRules;

import alrolia.AttachmentItem;
import alrolia.MessageItem;

import se.sollenia.analytics.trackers.AlroLiaAnalytics;

public interface SingleThreadPresenter extends BaseView<SingleThreadView> {

    Mas2AlroLiaRules getUser();

    String getSubject();

    void onSendReply(String subject, String message, ArrayList<AttachmentItem> files,
                     String caseNumber);

    void onDeleteMessage(String caseNumber);

    void onMessageSaved(AttachmentData file);

    void showMessage(MessageItem message);

    DraftMessage getAttachment(String attachmentId);

    void showAttachment(AttachmentItem attachmentItem);

    void showFileError(final String fileId);

    int getAttachmentCount();

    void showSendSuccess();

    /**
     * Unlike onSendReply, takes attachments as AttachmentData, plus a recipient and an
     * AlroLiaAnalytics email notification state.
     */
    void onSend(
            String subject,
            List<AttachmentData> files,
            String message,
            String caseNumber,
            String recipient,
            AlroLiaAnalytics.EmailNotificationState emailNotification
    );
}
