package app.dialog;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.l_2;

/**
 * All three fields are final and set only in the constructor. None of them is checked for null.
 */
public final class DialogRequest {
    public final e0_2 fragment;
    public final String tag;
    public final l_2 callback;

    public DialogRequest(androidx.fragment.app.a_2 fragment, String tag, l_2 callback) {
        super();
        this.fragment = fragment;
        this.tag = tag;
        this.callback = callback;
    }
}
