/*
 * An immutable holder that pairs a FragmentTransaction, a tag string and a DialogFragment, with
 * all three fields set once in the constructor.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public final class DialogRequest {
    public final FragmentTransaction fragment;
    public final String tag;
    public final DialogFragment callback;

    public DialogRequest(FragmentTransaction fragment, String tag, DialogFragment callback) {
        super();
        this.fragment = fragment;
        this.tag = tag;
        this.callback = callback;
    }
}
