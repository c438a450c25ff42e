/*
 * Gives typed access to the views of the list_item_alro_lia_thread row. bind casts the root, and
 * the private constructor looks up every child directly. None of these lookups is checked, so a
 * field whose view the layout lacks is simply null. inflate creates the row detached, adds it to
 * the parent if asked and binds it.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds list_item_alro_lia_thread: one thread of the secure messages list, its author avatar
 * (initials or icon), subject, time, latest message and attachment count.
 */
public final class ListItemAlroLiaThreadBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The avatar's container. iconText and iconImage below are looked up from the root on their
     * own, not through this view.
     */
    public final FrameLayout icon;
    public final TextView iconText;
    public final ImageView iconImage;
    public final TextView threadSubject;
    public final TextView threadTime;
    public final TextView threadLastMessage;
    public final LinearLayout threadMessageAttachments;
    public final TextView threadAttachmentsText;

    /**
     * Each lookup searches by id below the root, with the type taken from the field. A missing id
     * leaves the field null, while a view of the wrong class throws ClassCastException during
     * construction.
     */
    private ListItemAlroLiaThreadBinding(ConstraintLayout root) {
        this.root = root;
        this.icon = ViewBindings.findChildViewById(root, R.id.icon);
        this.iconText = ViewBindings.findChildViewById(root, R.id.iconText);
        this.iconImage = ViewBindings.findChildViewById(root, R.id.iconImage);
        this.threadSubject = ViewBindings.findChildViewById(root, R.id.threadSubject);
        this.threadTime = ViewBindings.findChildViewById(root, R.id.threadTime);
        this.threadLastMessage = ViewBindings.findChildViewById(root, R.id.threadLastMessage);
        this.threadMessageAttachments = ViewBindings.findChildViewById(root, R.id.threadMessageAttachments);
        this.threadAttachmentsText = ViewBindings.findChildViewById(root, R.id.threadAttachmentsText);
    }

    public static ListItemAlroLiaThreadBinding bind(View rootView) {
        // Throws ClassCastException if the row's root is not a ConstraintLayout.
        return new ListItemAlroLiaThreadBinding((ConstraintLayout) rootView);
    }

    /**
     * parent supplies layout params during inflation. The row is attached through addView only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static ListItemAlroLiaThreadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_alro_lia_thread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
