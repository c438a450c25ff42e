/*
 * Inflates the account update card, whose whole layout is one UpdateCardView. rootView and
 * updateView therefore hold the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.ui.widgets.UpdateCardView;
import se.sollenia.ungdom.R;

/** The binding of list_item_account_details_update: an account's update card, whose root is the card view. */
public final class UpdateBinding implements ViewBinding {
    public final UpdateCardView rootView;
    public final UpdateCardView updateView;

    public UpdateBinding(UpdateCardView rootView) {
        this.rootView = rootView;
        this.updateView = rootView;
    }

    public static UpdateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast requires the layout's root element to be an UpdateCardView; inflation stays
        // detached so the list attaches the row.
        return new UpdateBinding((UpdateCardView) inflater.inflate(R.layout.list_item_account_details_update, parent, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
