/*
 * Wraps the payments send screen: a toolbar, the task list, a SignBuntButton and a progress bar.
 * Callers inflate through inflate, which hands the new view to bind, or call bind directly on an
 * inflated view. bind looks the four children up in order and throws naming the first one absent.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.accounts.payments.details.old.common.SignBuntButton;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_payments_private_send: the payments to send: the task list, the sign button and
 * a loading spinner.
 */
public final class FragmentPaymentsPrivateSendBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView taskList;
    public final SignBuntButton sendButton;
    public final ContentLoadingProgressBar progressBar;

    public FragmentPaymentsPrivateSendBinding(LinearLayout root, Toolbar toolbar, RecyclerView taskList, SignBuntButton sendButton, ContentLoadingProgressBar progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.taskList = taskList;
        this.sendButton = sendButton;
        this.progressBar = progressBar;
    }

    public static FragmentPaymentsPrivateSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPaymentsPrivateSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payments_private_send, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPaymentsPrivateSendBinding bind(View rootView) {
        // id follows each lookup, so the code after the block can name whichever view returned
        // null.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.taskList;
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missing;
            }
            // The layout id is send_button in snake case while the field is sendButton, so
            // renaming either side must keep this lookup in step.
            id = R.id.send_button;
            SignBuntButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missing;
            }
            // Likewise the id progress_bar backs the field progressBar, unlike the other screens
            // here that use progressBar as the id.
            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            // All four children found; the cast requires the layout's root to be a LinearLayout.
            return new FragmentPaymentsPrivateSendBinding((LinearLayout) rootView, toolbar, taskList, sendButton, progressBar);
        }
        // For example, a layout with toolbar and taskList but no send_button leaves id at
        // R.id.send_button, and the message names that id; progress_bar is never checked.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
