package se.sollenia.core.app.alrolia.singlethread.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import alrolia.AlroLiaError;
import alrolia.AttachmentData;
import alrolia.AttachmentItem;
import alrolia.attachments.ReplyAttachmentAdapter;
import app.alrolia.listeners.ChatBarPreDrawListener;
import app.alrolia.ui.AttachmentClickListener;
import app.alrolia.ui.AttachmentRemoveListener;
import app.ui.listeners.FocusChangeDispatcher;
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment;
import se.sollenia.core.app.alrolia.singlethread.ReplySheetState;
import se.sollenia.core.base.databinding.ViewAlroLiaChatBarBinding;

/**
 * The reply bar under a secure-message thread: the message field, the files attached to the reply
 * and the state of the reply sheet (GROWING with its text, LOCKED at the lockable height once it
 * reaches it, EXPANDED over the thread). Attachments in the NetworkError state are still uploading.
 */
public class AlroLiaChatBar extends LinearLayout implements AttachmentRemoveListener {

    /** What the thread screen hears from the bar. */
    public interface ChatBarListener {
        void onReplySheetStateChanged(ReplySheetState state);

        void onComposeModeChanged(boolean value);
    }

    public final ViewAlroLiaChatBarBinding binding;
    public final ReplyAttachmentAdapter attachmentAdapter = new ReplyAttachmentAdapter();
    public final List<AttachmentItem> attachmentList = new ArrayList<>();
    /** The state the sheet returns to when the reply is closed. */
    public final ReplySheetState collapsedState = ReplySheetState.GROWING;
    @Nullable
    public ChatBarListener listener;
    @Nullable
    public ReplySheetState currentReplySheetState;
    public boolean isKeyboardOpen;
    private int lockableHeight;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ChatBarPreDrawListener(this);

    public AlroLiaChatBar(Context context) {
        this(context, null);
    }

    public AlroLiaChatBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ViewAlroLiaChatBarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.attachmentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.setRetryListener(this);
        // Focus on the message field switches the screen into compose mode and back.
        binding.messageEditText.setOnFocusChangeListener(new FocusChangeDispatcher(3, this));
    }

    /**
     * The bar's send action (the click dispatchers' kinds): the thread screen listening to the bar
     * sends the reply, asking first where files failed to upload.
     */
    public void sendMessage() {
        if (listener instanceof AlroLiaThreadFragment) {
            ((AlroLiaThreadFragment) listener).trySendMessage();
        }
    }

    public void submitMessage() {
        sendMessage();
    }

    public ViewAlroLiaChatBarBinding getBinding() {
        return binding;
    }

    public void setChatBarListener(@Nullable ChatBarListener listener) {
        this.listener = listener;
        attachmentAdapter.setClickListener(listener instanceof AttachmentClickListener ? (AttachmentClickListener) listener : null);
    }

    @Nullable
    public ReplySheetState getState() {
        return currentReplySheetState;
    }

    /**
     * Moves the sheet to the given state and tells the listener when it changes. Null works the
     * state out again: EXPANDED stays, else LOCKED at the lockable height and GROWING below it.
     */
    public void setReplySheetState(@Nullable ReplySheetState state) {
        ReplySheetState target = state;
        if (target == null) {
            if (currentReplySheetState == ReplySheetState.EXPANDED) {
                target = ReplySheetState.EXPANDED;
            } else {
                target = isAtMaxHeight() ? ReplySheetState.LOCKED : ReplySheetState.GROWING;
            }
        }
        if (target != currentReplySheetState) {
            currentReplySheetState = target;
            if (listener != null) {
                listener.onReplySheetStateChanged(target);
            }
        }
    }

    public boolean isAtMaxHeight() {
        return lockableHeight > 0 && getHeight() >= lockableHeight;
    }

    public int getLockableHeight() {
        return lockableHeight;
    }

    public void setLockableHeight(int lockableHeight) {
        this.lockableHeight = lockableHeight;
    }

    /** The message field grows up to this height and scrolls beyond it. */
    public void setMaxHeight(int maxHeight) {
        binding.messageEditText.setMaxHeight(maxHeight);
    }

    public void setKeyboardShowing(boolean keyboardShowing) {
        isKeyboardOpen = keyboardShowing;
    }

    public ViewTreeObserver.OnPreDrawListener getPreDrawListener() {
        return preDrawListener;
    }

    public void setMaxLength(int maxLength) {
        binding.messageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public CharSequence getMessageText() {
        CharSequence text = binding.messageEditText.getText();
        return text != null ? text : "";
    }

    public List<AttachmentItem> getAttachmentItems() {
        return new ArrayList<>(attachmentList);
    }

    /** The files of the attachments, in the order shown. */
    public List<AttachmentData> getAttachments() {
        List<AttachmentData> files = new ArrayList<>();
        for (AttachmentItem item : attachmentList) {
            files.add(item.getAttachment());
        }
        return files;
    }

    public int getAttachmentsSize() {
        return attachmentList.size();
    }

    public int getAttachmentsTotalFileSize() {
        int total = 0;
        for (AttachmentItem item : attachmentList) {
            total += item.getAttachment().getSize();
        }
        return total;
    }

    public boolean isUploadingAttachments() {
        for (AttachmentItem item : attachmentList) {
            if (item.getState() instanceof AlroLiaError.NetworkError) {
                return true;
            }
        }
        return false;
    }

    public boolean isUploading() {
        return isUploadingAttachments();
    }

    @Nullable
    public AttachmentItem findAttachmentItem(File file) {
        for (AttachmentItem item : attachmentList) {
            if (file.equals(item.getAttachment().getLocalFile())) {
                return item;
            }
        }
        return null;
    }

    public void addAttachmentItem(AttachmentItem item) {
        attachmentList.add(item);
        attachmentAdapter.submitList(new ArrayList<>(attachmentList));
        clearAttachments();
    }

    /** Marks an attachment as uploading again (a retry). */
    public void setAttachmentUploading(AttachmentItem item) {
        AlroLiaError state = AlroLiaError.NetworkError.INSTANCE;
        item.setState(state);
        attachmentAdapter.setAttachmentState(attachmentList.indexOf(item), state);
    }

    public void removeAttachmentAt(int index) {
        if (index >= 0 && index < attachmentList.size()) {
            attachmentList.remove(index);
            attachmentAdapter.submitList(new ArrayList<>(attachmentList));
            clearAttachments();
        }
    }

    @Override
    public void onRemove(AttachmentItem attachment) {
        removeAttachmentAt(attachmentList.indexOf(attachment));
    }

    /**
     * Brings the attachment row in line with the list after it changed: shown while files are
     * attached, gone once none are.
     */
    public void clearAttachments() {
        binding.attachmentRecycler.setVisibility(attachmentList.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }
}
