/*
 * Builds a typed holder for the login sheet, and only bind is offered: the caller inflates the
 * layout and passes its root. bind finds six views by ID in a fixed order and casts the root to
 * LinearLayout. It hands the included engineering view to EngineeringControlLayoutBinding.bind and
 * stores that nested binding. A missing view throws a NullPointerException that names its ID.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds login_dialog_sheet: the login sheet's BankID and Digipass rows, the information button and the engineering controls.
 */
public final class LoginDialogSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton loginInformationButton;
    public final LinearLayout bankIdRow;
    public final TextView bankIdDescription;
    public final Button fetchBankIdButton;
    public final Button digipassRow;
    /**
     * Holds the nested binding rather than a view; its own views are reached through this field.
     */
    public final EngineeringControlLayoutBinding engineeringControlLayout;

    public LoginDialogSheetBinding(LinearLayout root, ImageButton loginInformationButton, LinearLayout bankIdRow, TextView bankIdDescription,
            Button fetchBankIdButton, Button digipassRow, EngineeringControlLayoutBinding engineeringControlLayout) {
        this.root = root;
        this.loginInformationButton = loginInformationButton;
        this.bankIdRow = bankIdRow;
        this.bankIdDescription = bankIdDescription;
        this.fetchBankIdButton = fetchBankIdButton;
        this.digipassRow = digipassRow;
        this.engineeringControlLayout = engineeringControlLayout;
    }

    public static LoginDialogSheetBinding bind(View rootView) {
        // Each ID is assigned before its lookup, so on a break id names the missing view, and the
        // initial 0 is never resolved.
        int id = 0;
        missing: {
            id = R.id.loginInformationButton;
            ImageButton loginInformationButton = ViewBindings.findChildViewById(rootView, id);
            if (loginInformationButton == null) {
                break missing;
            }
            // The row is looked up as a LinearLayout, so the element with this ID must be one.
            id = R.id.bankIdRow;
            LinearLayout bankIdRow = ViewBindings.findChildViewById(rootView, id);
            if (bankIdRow == null) {
                break missing;
            }
            id = R.id.bankIdDescription;
            TextView bankIdDescription = ViewBindings.findChildViewById(rootView, id);
            if (bankIdDescription == null) {
                break missing;
            }
            id = R.id.fetchBankIdButton;
            Button fetchBankIdButton = ViewBindings.findChildViewById(rootView, id);
            if (fetchBankIdButton == null) {
                break missing;
            }
            // digipassRow is typed as a Button, unlike the LinearLayout bankIdRow, so this ID must
            // mark a Button.
            id = R.id.digipassRow;
            Button digipassRow = ViewBindings.findChildViewById(rootView, id);
            if (digipassRow == null) {
                break missing;
            }
            id = R.id.engineeringControlLayout;
            // Fetched as a plain View because it is only passed on to the nested binding's bind,
            // not used here directly.
            View engineeringControlLayout = ViewBindings.findChildViewById(rootView, id);
            if (engineeringControlLayout == null) {
                break missing;
            }
            // The nested bind runs only after all six lookups succeed, and anything it throws
            // passes straight out of this bind.
            return new LoginDialogSheetBinding((LinearLayout) rootView, loginInformationButton, bankIdRow, bankIdDescription,
                    fetchBankIdButton, digipassRow, EngineeringControlLayoutBinding.bind(engineeringControlLayout));
        }
        // Example: with no fetchBankIdButton, id holds R.id.fetchBankIdButton and the message ends
        // with its full resource name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
