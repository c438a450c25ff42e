/*
 * View contract for a single thread: it shows the user, messages, a draft, attachments and an
 * uploaded file. It has separate error calls for sending, loading, uploads, one attachment item
 * and one file.
 */
package se.sollenia.core.app.alrolia.singlethread.mvp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseListView;

import app.alrolia.ui.AlroLiaThreadResponse;

import alrolia.AttachmentData;
import messages.UploadedFileInfo;

import alrolia.AttachmentItem;
import alrolia.MessageItem;

public interface SingleThreadView extends BaseListView {

    void showUser(AlroLiaThreadResponse privatePayments);

    void showMessages(List<MessageItem> viewables);

    void showSendError(Throwable error);

    void showThread(UploadedFileInfo fileInfo);

    void showDraft(AttachmentData file);

    void showAttachments(ArrayList<MessageItem> attachments);

    void showError(Throwable throwable);

    void showUploadError(Throwable throwable);

    void showAttachmentError(Throwable throwable, AttachmentItem item);

    void onMessageSent();

    /**
     * Receives the failed File along with the error, unlike showUploadError, which gets only the
     * error.
     */
    void showFileUploadError(File file, Throwable throwable);
}
