/*
 * Holds typed references to the e-mail notification bar: the check box, the address field and the
 * clear icon. bind checks the three IDs in that order and returns a complete binding or throws
 * naming the first absent view. Both inflate methods end in bind. No listeners are set here.
 * Reading the check box state or the typed address is left to whoever holds the binding.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds view_alro_lia_email_notification_bar: the e-mail notification bar under a reply: the switch for a notification and the address it goes to.
 */
public final class ViewAlroLiaEmailNotificationBarBinding implements ViewBinding {
    public final LinearLayout root;
    public final CheckBox emailNotificationCheckBox;
    public final EditText emailNotificationEditText;
    public final ImageView clearIcon;

    public ViewAlroLiaEmailNotificationBarBinding(LinearLayout root, CheckBox emailNotificationCheckBox, EditText emailNotificationEditText, ImageView clearIcon) {
        this.root = root;
        this.emailNotificationCheckBox = emailNotificationCheckBox;
        this.emailNotificationEditText = emailNotificationEditText;
        this.clearIcon = clearIcon;
    }

    public static ViewAlroLiaEmailNotificationBarBinding inflate(LayoutInflater inflater) {
        // With no parent, the bar gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ViewAlroLiaEmailNotificationBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false builds layout params for that parent without
        // attaching the view. The add happens below only when asked, and asking with a null parent
        // throws.
        View root = inflater.inflate(R.layout.view_alro_lia_email_notification_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewAlroLiaEmailNotificationBarBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. For example, a layout without
        // clearIcon finds the check box and the field, then fails naming clearIcon.
        int id = 0;
        missing: {
            id = R.id.emailNotificationCheckBox;
            CheckBox emailNotificationCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (emailNotificationCheckBox == null) {
                break missing;
            }
            id = R.id.emailNotificationEditText;
            EditText emailNotificationEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailNotificationEditText == null) {
                break missing;
            }
            id = R.id.clearIcon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missing;
            }
            return new ViewAlroLiaEmailNotificationBarBinding((LinearLayout) rootView, emailNotificationCheckBox, emailNotificationEditText, clearIcon);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
