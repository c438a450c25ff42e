package se.sollenia.feature.support.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds contact_methods_exits_sheet_fragment: the sheet that lists a contact method's ways to
 * reach customer service, one list of its own.
 */
public final class ContactMethodsExitsSheetFragmentBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView contactMethodsList;

    public ContactMethodsExitsSheetFragmentBinding(RecyclerView root, RecyclerView contactMethodsList) {
        this.root = root;
        this.contactMethodsList = contactMethodsList;
    }

    public static ContactMethodsExitsSheetFragmentBinding bind(View rootView) {
        RecyclerView list = (RecyclerView) rootView;
        return new ContactMethodsExitsSheetFragmentBinding(list, list);
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }
}
