package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/**
 * One binding for several small layouts, told apart by type: 1 a primary action button (its root
 * is the button), 2 the date picker's list, 3 the tax warning with its colour bar, 4 a label row.
 * Only the view of its own type is set; the others stay null.
 */
public final class IskTaxWarningBinding implements ViewBinding {
    public final int type;
    public final View rootView;
    public final View button;
    public final View recycler;
    public final View leftColorBar;
    public final TextView titleView;

    public IskTaxWarningBinding(ViewGroup root, View child, int type) {
        this.type = type;
        this.rootView = root;
        this.button = null;
        this.recycler = type == 2 ? child : null;
        this.leftColorBar = type == 3 ? child : null;
        this.titleView = type == 4 ? (TextView) child : null;
    }

    private IskTaxWarningBinding(View button) {
        this.type = 1;
        this.rootView = button;
        this.button = button;
        this.recycler = null;
        this.leftColorBar = null;
        this.titleView = null;
    }

    /** A primary action button, not attached to parent (a RecyclerView attaches it). */
    public static IskTaxWarningBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new IskTaxWarningBinding(inflater.inflate(R.layout.list_item_primary_action, parent, false));
    }

    /** Type 1: the primary action button. */
    public Button getPrimaryButton() {
        return (Button) button;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
