/*
 * Holds typed references to the views of the transaction details header, so callers need no id
 * lookups of their own. Both inflate overloads end in bind. bind looks up eleven children by id in
 * a fixed order and builds the binding only when all of them are found. The first id that is
 * absent stops the search, and a NullPointerException reports it by its resource name. Every field
 * is final and set once in the constructor, so a binding keeps pointing at the view tree it was
 * made from.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.accounts.ui.TransactionTag;
import se.sollenia.ungdom.R;

/**
 * Binds layout_transaction_details_header: the head of a transaction's details: message, amount, tag, and the date, type, booked date and verification number rows with their labels.
 */
public final class LayoutTransactionDetailsHeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final TransactionTag transactionTag;
    public final TextView transactionMessage;
    public final TextView transactionAmount;
    public final TextView transactionDateContent;
    public final TextView transactionTypeLabel;
    public final TextView transactionTypeContent;
    public final TextView transactionBookedDateLabel;
    public final TextView transactionBookedDateContent;
    public final TextView transactionVerificationNumberLabel;
    public final TextView transactionVerificationNumberContent;
    /**
     * Required like every other field: bind throws if the layout lacks this card.
     */
    public final LinearLayout transactionPdfCard;

    public LayoutTransactionDetailsHeaderBinding(LinearLayout root, TransactionTag transactionTag, TextView transactionMessage, TextView transactionAmount, TextView transactionDateContent, TextView transactionTypeLabel, TextView transactionTypeContent, TextView transactionBookedDateLabel, TextView transactionBookedDateContent, TextView transactionVerificationNumberLabel, TextView transactionVerificationNumberContent, LinearLayout transactionPdfCard) {
        this.root = root;
        this.transactionTag = transactionTag;
        this.transactionMessage = transactionMessage;
        this.transactionAmount = transactionAmount;
        this.transactionDateContent = transactionDateContent;
        this.transactionTypeLabel = transactionTypeLabel;
        this.transactionTypeContent = transactionTypeContent;
        this.transactionBookedDateLabel = transactionBookedDateLabel;
        this.transactionBookedDateContent = transactionBookedDateContent;
        this.transactionVerificationNumberLabel = transactionVerificationNumberLabel;
        this.transactionVerificationNumberContent = transactionVerificationNumberContent;
        this.transactionPdfCard = transactionPdfCard;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller adds getRoot() where it is needed.
     */
    public static LayoutTransactionDetailsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTransactionDetailsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so bind receives the layout's own root rather
        // than the parent, and a non-null parent only supplies layout params. The addView below
        // does the attaching. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.layout_transaction_details_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTransactionDetailsHeaderBinding bind(View rootView) {
        // id always holds the id currently being looked up, so after a break it names the view
        // that was missing.
        int id = 0;
        // Each lookup leaves this labeled block on null. The block otherwise ends in a return, so
        // breaking out of it is the only way to reach the throw below.
        missing: {
            id = R.id.transactionTag;
            // findChildViewById searches below rootView, not rootView itself, so each view must be
            // a descendant of the root to be found.
            TransactionTag transactionTag = ViewBindings.findChildViewById(rootView, id);
            if (transactionTag == null) {
                break missing;
            }
            id = R.id.transactionMessage;
            TextView transactionMessage = ViewBindings.findChildViewById(rootView, id);
            if (transactionMessage == null) {
                break missing;
            }
            id = R.id.transactionAmount;
            TextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
            if (transactionAmount == null) {
                break missing;
            }
            id = R.id.transactionDateContent;
            TextView transactionDateContent = ViewBindings.findChildViewById(rootView, id);
            if (transactionDateContent == null) {
                break missing;
            }
            id = R.id.transactionTypeLabel;
            TextView transactionTypeLabel = ViewBindings.findChildViewById(rootView, id);
            if (transactionTypeLabel == null) {
                break missing;
            }
            id = R.id.transactionTypeContent;
            TextView transactionTypeContent = ViewBindings.findChildViewById(rootView, id);
            if (transactionTypeContent == null) {
                break missing;
            }
            id = R.id.transactionBookedDateLabel;
            TextView transactionBookedDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (transactionBookedDateLabel == null) {
                break missing;
            }
            id = R.id.transactionBookedDateContent;
            TextView transactionBookedDateContent = ViewBindings.findChildViewById(rootView, id);
            if (transactionBookedDateContent == null) {
                break missing;
            }
            id = R.id.transactionVerificationNumberLabel;
            TextView transactionVerificationNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (transactionVerificationNumberLabel == null) {
                break missing;
            }
            id = R.id.transactionVerificationNumberContent;
            TextView transactionVerificationNumberContent = ViewBindings.findChildViewById(rootView, id);
            if (transactionVerificationNumberContent == null) {
                break missing;
            }
            id = R.id.transactionPdfCard;
            LinearLayout transactionPdfCard = ViewBindings.findChildViewById(rootView, id);
            if (transactionPdfCard == null) {
                break missing;
            }
            // Reached only when all eleven lookups have succeeded. The cast assumes the layout's
            // root is a LinearLayout; any other root type gives a ClassCastException.
            return new LayoutTransactionDetailsHeaderBinding((LinearLayout) rootView, transactionTag, transactionMessage, transactionAmount, transactionDateContent, transactionTypeLabel, transactionTypeContent, transactionBookedDateLabel, transactionBookedDateContent, transactionVerificationNumberLabel, transactionVerificationNumberContent, transactionPdfCard);
        }
        // Example: if transactionTag and transactionAmount are both absent, the search stops at
        // the first lookup and only transactionTag's name appears in the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the LinearLayout stored as root, which inflate(inflater) leaves unattached.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
