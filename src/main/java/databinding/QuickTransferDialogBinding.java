/*
 * Builds a typed holder for the quick transfer dialog. inflate inflates the layout with no parent
 * and passes the root to bind, which finds thirteen views by ID in a fixed order. bind casts the
 * root to LinearLayout and passes everything to the constructor. The constructor also stores eight
 * of those views a second time under other names, so each alias and its source field always hold
 * the same object. A missing view throws a NullPointerException that names its ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import se.sollenia.ungdom.R;

/**
 * Binds quick_transfer_dialog: the from and to accounts, the amount and message inputs, the
 * restricted-account note, a progress spinner and the buttons that switch the accounts, clear the receiving one, cancel and
 * transfer.
 */
public final class QuickTransferDialogBinding implements ViewBinding {
    /**
     * The fields from here to transferButton are one-to-one with bind's lookups and are each
     * non-null in a built instance.
     */
    public final LinearLayout root;
    public final TextInputLayout fromAccountInputLayout;
    public final TextInputEditText fromAccountInput;
    public final ImageButton switchButton;
    public final TextInputLayout toAccountInputLayout;
    public final TextInputEditText toAccountInput;
    /**
     * Spelled toAcctClearButton, while the layout ID is to_account_clear_button.
     */
    public final ImageButton toAcctClearButton;
    public final TextView toAccountInfo;
    public final TextInputLayout amountInputLayout;
    public final TextInputEditText amountInput;
    public final TextInputEditText messageInput;
    public final ContentLoadingProgressBar progressBar;
    public final Button cancelButton;
    public final Button transferButton;
    /* The same views under the names the P27 quick transfer dialog reads them by. */
    public final TextInputEditText gainFromAmount;
    public final TextInputEditText gainToAmount;
    public final TextInputEditText inputAmount;
    public final TextInputEditText transferMessage;
    public final ContentLoadingProgressBar progressImage;
    public final Button gainTransferButton;
    /**
     * Typed as a Button because it holds the cancel button, not a text view.
     */
    public final Button transferInfoText;
    /**
     * Holds the same TextView as toAccountInfo.
     */
    public final TextView iskDisclaimer;

    /** The switch button under the name the swap branch (SwitchClickListener) reads. */
    public ImageButton getSwapButton() {
        return switchButton;
    }

    /**
     * Takes only the thirteen views; the aliases are derived from them below, so callers can't
     * pass a mismatched set.
     */
    public QuickTransferDialogBinding(LinearLayout root, TextInputLayout fromAccountInputLayout, TextInputEditText fromAccountInput, ImageButton switchButton, TextInputLayout toAccountInputLayout, TextInputEditText toAccountInput, ImageButton toAcctClearButton, TextView toAccountInfo, TextInputLayout amountInputLayout, TextInputEditText amountInput, TextInputEditText messageInput, ContentLoadingProgressBar progressBar, Button cancelButton, Button transferButton) {
        this.root = root;
        this.fromAccountInputLayout = fromAccountInputLayout;
        this.fromAccountInput = fromAccountInput;
        this.switchButton = switchButton;
        this.toAccountInputLayout = toAccountInputLayout;
        this.toAccountInput = toAccountInput;
        this.toAcctClearButton = toAcctClearButton;
        this.toAccountInfo = toAccountInfo;
        this.amountInputLayout = amountInputLayout;
        this.amountInput = amountInput;
        this.messageInput = messageInput;
        this.progressBar = progressBar;
        this.cancelButton = cancelButton;
        this.transferButton = transferButton;
        // Alias pairs: gainFromAmount is fromAccountInput, gainToAmount is toAccountInput,
        // inputAmount is amountInput, transferMessage is messageInput, progressImage is
        // progressBar and gainTransferButton is transferButton.
        this.gainFromAmount = fromAccountInput;
        this.gainToAmount = toAccountInput;
        this.inputAmount = amountInput;
        this.transferMessage = messageInput;
        this.progressImage = progressBar;
        this.gainTransferButton = transferButton;
        // Changing the text or listener of transferInfoText changes the cancel button, since both
        // names point to it.
        this.transferInfoText = cancelButton;
        // Anything set on iskDisclaimer shows in toAccountInfo, the restricted-account note under
        // the receiving account.
        this.iskDisclaimer = toAccountInfo;
    }

    public static QuickTransferDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied and the
        // view is attached nowhere. The dialog that uses it must set it as its content itself.
        return bind(inflater.inflate(R.layout.quick_transfer_dialog, null, false));
    }

    public static QuickTransferDialogBinding bind(View rootView) {
        int id = 0;
        // Each ID is set before its lookup, so a break leaves id naming the first missing view in
        // layout order, and 0 is never resolved.
        missing: {
            id = R.id.from_account_input_layout;
            // ViewBindings.findChildViewById looks only below the root, so a root that is not a
            // ViewGroup fails here at the first ID.
            TextInputLayout fromAccountInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountInputLayout == null) {
                break missing;
            }
            id = R.id.from_account_input;
            TextInputEditText fromAccountInput = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountInput == null) {
                break missing;
            }
            // The switch button is also returned by getSwapButton.
            id = R.id.switch_button;
            ImageButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missing;
            }
            id = R.id.to_account_input_layout;
            TextInputLayout toAccountInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (toAccountInputLayout == null) {
                break missing;
            }
            id = R.id.to_account_input;
            TextInputEditText toAccountInput = ViewBindings.findChildViewById(rootView, id);
            if (toAccountInput == null) {
                break missing;
            }
            id = R.id.to_account_clear_button;
            ImageButton toAcctClearButton = ViewBindings.findChildViewById(rootView, id);
            if (toAcctClearButton == null) {
                break missing;
            }
            id = R.id.to_account_info;
            TextView toAccountInfo = ViewBindings.findChildViewById(rootView, id);
            if (toAccountInfo == null) {
                break missing;
            }
            id = R.id.amount_input_layout;
            TextInputLayout amountInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountInputLayout == null) {
                break missing;
            }
            id = R.id.amount_input;
            TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missing;
            }
            id = R.id.message_input;
            TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missing;
            }
            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missing;
            }
            id = R.id.transfer_button;
            // The last lookup; reaching the constructor means all thirteen views were found.
            Button transferButton = ViewBindings.findChildViewById(rootView, id);
            if (transferButton == null) {
                break missing;
            }
            // The LinearLayout cast comes after every lookup, so a root of the wrong type throws
            // ClassCastException, not the missing-view message.
            return new QuickTransferDialogBinding((LinearLayout) rootView, fromAccountInputLayout, fromAccountInput, switchButton, toAccountInputLayout, toAccountInput, toAcctClearButton, toAccountInfo, amountInputLayout, amountInput, messageInput, progressBar, cancelButton, transferButton);
        }
        // Example: with no message_input, id holds R.id.message_input and the message ends with
        // its full resource name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
