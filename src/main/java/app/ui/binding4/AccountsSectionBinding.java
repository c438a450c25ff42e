/*
 * Binds the account section card and its accounts_list RecyclerView. The two-argument inflate
 * calls the three-argument one, which inflates detached, optionally adds the view to parent and
 * then hands it to bind. Bindings made through bind always get kind 0. Any other kind value comes
 * only from callers using the public constructor.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * The binding of list_item_account_section: a card holding one list, used for the accounts,
 * payments and task sections; kind tells which screen made it.
 */
public final class AccountsSectionBinding implements ViewBinding {
    public final CardView rootView;
    public final RecyclerView recyclerView;
    public final int kind;

    public AccountsSectionBinding(CardView rootView, RecyclerView recyclerView, int kind) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    public static AccountsSectionBinding bind(View view) {
        // Searches only the card's descendants, not the card itself.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.accounts_list);
        if (recyclerView == null) {
            // Fails at once, naming the missing ID, instead of building a binding with a null
            // list.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.accounts_list)));
        }
        // kind is fixed at 0 on this path.
        return new AccountsSectionBinding((CardView) view, recyclerView, 0);
    }

    public static AccountsSectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static AccountsSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so addView below is the only attach and
        // happens at most once.
        View root = inflater.inflate(R.layout.list_item_account_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
