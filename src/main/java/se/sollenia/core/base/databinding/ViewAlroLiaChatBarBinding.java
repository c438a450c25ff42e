/*
 * Holds typed references to the reply bar's views: the attachment list, the message container, the
 * text input layout with its edit text, and the compose controls row. bind checks the five IDs in
 * that order and returns a complete binding or throws naming the first absent view. Both inflate
 * methods end in bind. messageInput is the wrapping layout and messageEditText is the field inside
 * it, so the typed text is read from messageEditText.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import se.sollenia.ungdom.R;

/**
 * Binds view_alro_lia_chat_bar: the reply bar of a secure-message thread: the message field, the files attached to the reply and the compose controls.
 */
public final class ViewAlroLiaChatBarBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView attachmentRecycler;
    public final LinearLayout messageLayout;
    public final TextInputLayout messageInput;
    public final TextInputEditText messageEditText;
    public final LinearLayout composeControls;

    public ViewAlroLiaChatBarBinding(LinearLayout root, RecyclerView attachmentRecycler, LinearLayout messageLayout, TextInputLayout messageInput, TextInputEditText messageEditText, LinearLayout composeControls) {
        this.root = root;
        this.attachmentRecycler = attachmentRecycler;
        this.messageLayout = messageLayout;
        this.messageInput = messageInput;
        this.messageEditText = messageEditText;
        this.composeControls = composeControls;
    }

    public static ViewAlroLiaChatBarBinding inflate(LayoutInflater inflater) {
        // With no parent, the bar gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ViewAlroLiaChatBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the bar layout params for that parent while it
        // stays detached. It is added only when attachToParent is true, and a null parent then
        // throws.
        View root = inflater.inflate(R.layout.view_alro_lia_chat_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewAlroLiaChatBarBinding bind(View rootView) {
        // id tracks the lookup in progress, so the exception names the first absent view. For
        // example, without composeControls the other four are found and dropped, and the error
        // names composeControls.
        int id = 0;
        missing: {
            id = R.id.attachmentRecycler;
            RecyclerView attachmentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (attachmentRecycler == null) {
                break missing;
            }
            id = R.id.messageLayout;
            LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missing;
            }
            id = R.id.messageInput;
            TextInputLayout messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missing;
            }
            id = R.id.messageEditText;
            TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
            if (messageEditText == null) {
                break missing;
            }
            id = R.id.composeControls;
            LinearLayout composeControls = ViewBindings.findChildViewById(rootView, id);
            if (composeControls == null) {
                break missing;
            }
            // The root is cast to LinearLayout, so a root of another class throws
            // ClassCastException here.
            return new ViewAlroLiaChatBarBinding((LinearLayout) rootView, attachmentRecycler, messageLayout, messageInput, messageEditText, composeControls);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
