package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/** One title/value row of a loan's extras list, with the divider below it; the caller adds the row itself. */
public final class LoanItemBinding implements ViewBinding {
    public final View root;
    public final TextView title;
    public final TextView value;
    public final View divider;

    private LoanItemBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        value = root.findViewById(R.id.value);
        divider = root.findViewById(R.id.divider);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LoanItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new LoanItemBinding(inflater.inflate(R.layout.list_item_loan_extra_row, parent, false));
    }

    public static LoanItemBinding inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent);
    }

    /** A payment row of the extras list, the same row as inflateRow. */
    public static LoanItemBinding inflateExtras(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent);
    }
}
