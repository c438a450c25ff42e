/*
 * Model contract for a single thread: it sends replies and new messages, uploads files and
 * attachments, saves drafts and loads messages. sendReply and deleteMessage return nothing, so
 * callers get no completion or error signal from them. New messages and attachment uploads finish
 * through a Completable, while drafts, loaded messages and single uploaded files arrive through a
 * Single. getUser, loadAttachment and getDraftId answer at once.
 */
package se.sollenia.core.app.alrolia.singlethread.mvp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import alrolia.AttachmentData;
import messages.DraftMessage;
import messages.UploadedFileInfo;
import se.sollenia.model.mas2.api.Mas2AlroLiaRules;

import app.presenter.MvpModel;

import se.sollenia.core.app.alrolia.models.AlroLiaThread;
import alrolia.AttachmentItem;

public interface SingleThreadModel extends MvpModel {

    void sendReply(String subject, String message, ArrayList<AttachmentItem> files,
                   String caseNumber);

    Mas2AlroLiaRules getUser();

    DraftMessage loadAttachment(String fileId);

    void deleteMessage(String caseNumber);

    /**
     * Takes the thread type and a list of file ids, whereas sendReply takes the attachments and no
     * thread type.
     */
    io.reactivex.Completable sendNewMessage(String subject, String message, String caseNumber,
                                                                String recipient, List<String> files);

    io.reactivex.Completable uploadAttachments(String caseNumber, ArrayList<String> files);

    Single<AttachmentData> saveDraft(AttachmentData file);

    Single<AlroLiaThread> loadMessage(String messageId);

    String getDraftId();

    Single<UploadedFileInfo> uploadFile(File file);
}
