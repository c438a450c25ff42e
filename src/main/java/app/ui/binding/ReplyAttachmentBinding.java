/*
 * Holds the views of one attachment row in the reply sheet so code reaches them through fields
 * instead of lookups. The row's views are found elsewhere and handed to the constructor, which
 * keeps each as given; getRoot then returns the row's root for placing it in a list or parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The binding of list_item_secure_messages_reply_sheet_attachment: an attachment of the message
 * being written, with its upload spinner, failure texts and remove button.
 */
public final class ReplyAttachmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The outermost layout of the row, the one getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final TextView attachmentFailedDetailsText;
    public final TextView attachmentFailedRetryText;
    public final ImageView attachmentIcon;
    public final ConstraintLayout attachmentIconContainer;
    public final ConstraintLayout attachmentItemContainer;
    public final TextView attachmentName;
    public final TextView attachmentSize;
    public final ProgressBar attachmentSpinner;
    public final ImageButton removeAttachmentButton;

    /**
     * Stores every argument unchanged and checks none for null, so a missing view shows up only
     * when its field is first used.
     */
    public ReplyAttachmentBinding(ConstraintLayout rootView, TextView attachmentFailedDetailsText,
            TextView attachmentFailedRetryText, ImageView attachmentIcon,
            ConstraintLayout attachmentIconContainer, ConstraintLayout attachmentItemContainer,
            TextView attachmentName, TextView attachmentSize, ProgressBar attachmentSpinner,
            ImageButton removeAttachmentButton) {
        this.rootView = rootView;
        this.attachmentFailedDetailsText = attachmentFailedDetailsText;
        this.attachmentFailedRetryText = attachmentFailedRetryText;
        this.attachmentIcon = attachmentIcon;
        this.attachmentIconContainer = attachmentIconContainer;
        this.attachmentItemContainer = attachmentItemContainer;
        this.attachmentName = attachmentName;
        this.attachmentSize = attachmentSize;
        this.attachmentSpinner = attachmentSpinner;
        this.removeAttachmentButton = removeAttachmentButton;
    }

    /**
     * Declared to return View, so a caller that needs the ConstraintLayout type reads rootView
     * instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
