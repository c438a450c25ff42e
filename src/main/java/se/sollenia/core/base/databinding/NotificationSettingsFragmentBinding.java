/*
 * Gives typed access to notification_settings_fragment: the toolbar, the push switch, an error
 * block with title and subtitle, a settings container and four notification switches. inflate
 * creates the layout detached, adds it to the parent if asked and passes its root to bind. bind
 * resolves the ten children in a fixed order inside a labeled block. It constructs the binding
 * only when all are present, otherwise throwing with the name of the first missing id.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.core.app.ui.LoadingSwitch;
import se.sollenia.core.app.ui.SwitchRow;
import se.sollenia.ungdom.R;

/**
 * Binds notification_settings_fragment: the push switch, the error message with its retry, and the
 * container of the notification kinds' switches.
 */
public final class NotificationSettingsFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LoadingSwitch pushSwitch;
    public final LinearLayout error;
    public final TextView errorTitle;
    public final TextView errorSubtitle;
    /**
     * The container and the four switches are separate lookups from the root, so each switch is
     * found by its id wherever it sits beneath the root.
     */
    public final LinearLayout settingsContainer;
    public final SwitchRow largeExpenseSwitch;
    public final SwitchRow lowBalanceSwitch;
    public final SwitchRow newInvoiceSwitch;
    public final SwitchRow doubleChargeSwitch;

    /**
     * Does no checking: any null passed in is stored as is, and only bind guarantees non-null
     * fields.
     */
    public NotificationSettingsFragmentBinding(LinearLayout root, Toolbar toolbar, LoadingSwitch pushSwitch, LinearLayout error, TextView errorTitle, TextView errorSubtitle, LinearLayout settingsContainer, SwitchRow largeExpenseSwitch, SwitchRow lowBalanceSwitch, SwitchRow newInvoiceSwitch, SwitchRow doubleChargeSwitch) {
        this.root = root;
        this.toolbar = toolbar;
        this.pushSwitch = pushSwitch;
        this.error = error;
        this.errorTitle = errorTitle;
        this.errorSubtitle = errorSubtitle;
        this.settingsContainer = settingsContainer;
        this.largeExpenseSwitch = largeExpenseSwitch;
        this.lowBalanceSwitch = lowBalanceSwitch;
        this.newInvoiceSwitch = newInvoiceSwitch;
        this.doubleChargeSwitch = doubleChargeSwitch;
    }

    /**
     * Inflates detached so the parent only contributes layout params, then adds the root by hand.
     * Passing true with a null parent throws NullPointerException.
     */
    public static NotificationSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationSettingsFragmentBinding bind(View rootView) {
        // id is updated before each lookup, so after a break it is the id of the absent view. The
        // starting 0 is never reported.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            // The resource ids use snake_case while the fields are camelCase, so a missing switch
            // is reported as push_switch, not pushSwitch.
            id = R.id.push_switch;
            LoadingSwitch pushSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pushSwitch == null) {
                break missing;
            }
            id = R.id.error;
            LinearLayout error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missing;
            }
            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missing;
            }
            id = R.id.error_subtitle;
            TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (errorSubtitle == null) {
                break missing;
            }
            id = R.id.settings_container;
            LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missing;
            }
            // The four switch lookups follow the container lookup. If only the low-balance switch
            // is missing, seven lookups succeed and the message names low_balance_switch.
            id = R.id.large_expense_switch;
            SwitchRow largeExpenseSwitch = ViewBindings.findChildViewById(rootView, id);
            if (largeExpenseSwitch == null) {
                break missing;
            }
            id = R.id.low_balance_switch;
            SwitchRow lowBalanceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (lowBalanceSwitch == null) {
                break missing;
            }
            id = R.id.new_invoice_switch;
            SwitchRow newInvoiceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (newInvoiceSwitch == null) {
                break missing;
            }
            id = R.id.double_charge_switch;
            SwitchRow doubleChargeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (doubleChargeSwitch == null) {
                break missing;
            }
            // The LinearLayout cast of the root comes after all ten lookups, so a wrong root type
            // fails with ClassCastException rather than the missing-view message.
            return new NotificationSettingsFragmentBinding((LinearLayout) rootView, toolbar, pushSwitch, error, errorTitle, errorSubtitle, settingsContainer, largeExpenseSwitch, lowBalanceSwitch, newInvoiceSwitch, doubleChargeSwitch);
        }
        // Only reached through a break. The thrown NullPointerException carries the resource name
        // from getResourceName.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
