/*
 * Gives typed access to the views of fragment_update_providers_sheet. The inflate overloads create
 * the layout and pass its root to bind. bind looks up the title, loading indicator, banks content,
 * credentials list and update button in that order. It builds the binding once all five are found,
 * and the first absent one ends binding with an exception.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_update_providers_sheet: the sheet that updates the connected banks: its title, the banks' credentials and the update button.
 */
public final class FragmentUpdateProvidersSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView updateSheetTitle;
    public final ProgressBar updateSheetLoading;
    public final LinearLayout updateSheetBanksContent;
    public final RecyclerView credentialsList;
    public final Button updateButton;

    public FragmentUpdateProvidersSheetBinding(LinearLayout root, TextView updateSheetTitle, ProgressBar updateSheetLoading, LinearLayout updateSheetBanksContent, RecyclerView credentialsList, Button updateButton) {
        this.root = root;
        this.updateSheetTitle = updateSheetTitle;
        this.updateSheetLoading = updateSheetLoading;
        this.updateSheetBanksContent = updateSheetBanksContent;
        this.credentialsList = credentialsList;
        this.updateButton = updateButton;
    }

    /**
     * Convenience form with no parent, so nothing is attached and no container layout params
     * apply.
     */
    public static FragmentUpdateProvidersSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches with addView afterwards. Passing true with a null parent
     * throws NullPointerException at addView.
     */
    public static FragmentUpdateProvidersSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_update_providers_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUpdateProvidersSheetBinding bind(View rootView) {
        // Tracks the id of the current lookup so the exception below can name whichever view was
        // absent. The starting 0 never reaches the message, because the first lookup overwrites
        // it.
        int id = 0;
        // A labeled block used as a single exit for all missing views: any break skips the return
        // and falls through to the throw.
        missing: {
            id = R.id.updateSheetTitle;
            TextView updateSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (updateSheetTitle == null) {
                break missing;
            }
            id = R.id.updateSheetLoading;
            ProgressBar updateSheetLoading = ViewBindings.findChildViewById(rootView, id);
            if (updateSheetLoading == null) {
                break missing;
            }
            id = R.id.updateSheetBanksContent;
            LinearLayout updateSheetBanksContent = ViewBindings.findChildViewById(rootView, id);
            if (updateSheetBanksContent == null) {
                break missing;
            }
            id = R.id.credentialsList;
            RecyclerView credentialsList = ViewBindings.findChildViewById(rootView, id);
            if (credentialsList == null) {
                break missing;
            }
            // This is the last lookup. If only the update button is missing, four lookups succeed
            // and the message names R.id.updateButton.
            id = R.id.updateButton;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missing;
            }
            // The LinearLayout cast comes after all lookups, so a wrong root type surfaces as
            // ClassCastException rather than the missing-view message.
            return new FragmentUpdateProvidersSheetBinding((LinearLayout) rootView, updateSheetTitle, updateSheetLoading, updateSheetBanksContent, credentialsList, updateButton);
        }
        // getResourceName resolves the numeric id to its full resource name, with the package,
        // type and entry name of the view.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
