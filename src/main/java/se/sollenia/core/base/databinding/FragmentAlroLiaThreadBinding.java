/*
 * Wraps the fragment_secure_messages_thread layout for a single message thread. inflate builds the
 * layout unattached, and bind looks up five required views below its root, in order. The
 * constructor then stores them with the root as final fields. A missing view stops bind with a
 * NullPointerException naming it, so a binding returned by bind has every view field found.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar;
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_secure_messages_thread: one secure-message thread: its messages, the reply bar and the e-mail notification bar.
 */
public final class FragmentAlroLiaThreadBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearLayout alroLiaThreadContainer;
    public final RecyclerView alroLiaSingleThreadList;
    public final AlroLiaChatBar chatBar;
    public final AlroLiaEmailNotificationBar emailBar;

    public FragmentAlroLiaThreadBinding(LinearLayout root, Toolbar toolbar, LinearLayout alroLiaThreadContainer, RecyclerView alroLiaSingleThreadList, AlroLiaChatBar chatBar, AlroLiaEmailNotificationBar emailBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.alroLiaThreadContainer = alroLiaThreadContainer;
        this.alroLiaSingleThreadList = alroLiaSingleThreadList;
        this.chatBar = chatBar;
        this.emailBar = emailBar;
    }

    public static FragmentAlroLiaThreadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAlroLiaThreadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added after inflation instead of inflating attached, because an attached
        // inflate returns the parent and bind needs the layout's own LinearLayout root.
        View root = inflater.inflate(R.layout.fragment_secure_messages_thread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlroLiaThreadBinding bind(View rootView) {
        int id = 0;
        // Each break jumps past the return to the error, with id set to the view just looked up.
        // For example, id stays R.id.chatBar when the chat bar is absent, and emailBar is then not
        // looked up.
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.alroLiaThreadContainer;
            LinearLayout alroLiaThreadContainer = ViewBindings.findChildViewById(rootView, id);
            if (alroLiaThreadContainer == null) {
                break missing;
            }
            id = R.id.alroLiaSingleThreadList;
            RecyclerView alroLiaSingleThreadList = ViewBindings.findChildViewById(rootView, id);
            if (alroLiaSingleThreadList == null) {
                break missing;
            }
            id = R.id.chatBar;
            AlroLiaChatBar chatBar = ViewBindings.findChildViewById(rootView, id);
            if (chatBar == null) {
                break missing;
            }
            id = R.id.emailBar;
            AlroLiaEmailNotificationBar emailBar = ViewBindings.findChildViewById(rootView, id);
            if (emailBar == null) {
                break missing;
            }
            // The root is cast to LinearLayout; a layout whose root has another type throws
            // ClassCastException.
            return new FragmentAlroLiaThreadBinding((LinearLayout) rootView, toolbar, alroLiaThreadContainer, alroLiaSingleThreadList, chatBar, emailBar);
        }
        // getResourceName yields the full name for the message, such as one ending in id/emailBar.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
