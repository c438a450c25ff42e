package accountbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.ui.widgets.UpdateCardView;
import se.sollenia.ungdom.R;

/** The binding of list_item_update_connected_providers: the card that offers to update an account's connected providers, whose root is the card view. */
public final class UpdateConnectedProvidersBinding implements ViewBinding {
    public final UpdateCardView rootView;
    public final UpdateCardView updateConnectedProvidersView;

    public UpdateConnectedProvidersBinding(UpdateCardView rootView) {
        this.rootView = rootView;
        this.updateConnectedProvidersView = rootView;
    }

    public static UpdateConnectedProvidersBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new UpdateConnectedProvidersBinding((UpdateCardView) inflater.inflate(R.layout.list_item_update_connected_providers, parent, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
