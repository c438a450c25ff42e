/*
 * Inflates or binds the login information layout, checking its toolbar and then its store button.
 * The first absent id is named in a NullPointerException. Both overloads of inflate end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_login_information: the login information page, with the button that opens the BankID app's store page.
 */
public final class FragmentLoginInformationBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final Button openBankIdPlayStoreButton;

    public FragmentLoginInformationBinding(LinearLayout root, Toolbar toolbar, Button openBankIdPlayStoreButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.openBankIdPlayStoreButton = openBankIdPlayStoreButton;
    }

    /**
     * Without a parent nothing is attached and the root's layout parameters are not generated.
     */
    public static FragmentLoginInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the view is added after inflation, so parent must not be null.
     */
    public static FragmentLoginInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginInformationBinding bind(View rootView) {
        int id = 0;
        // Each id is stored before its lookup, so breaking out leaves the missing one in id. If
        // both views are absent, the toolbar is reported.
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.openBankIdPlayStoreButton;
            Button openBankIdPlayStoreButton = ViewBindings.findChildViewById(rootView, id);
            if (openBankIdPlayStoreButton == null) {
                break missing;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new FragmentLoginInformationBinding((LinearLayout) rootView, toolbar, openBankIdPlayStoreButton);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
