/*
 * Screen for creating or editing the savings target of one account. newInstance packs the account
 * into the arguments, and onCreate unpacks it along with any saved amount. onCreateView builds the
 * chart, the amount field and the submit and delete buttons. onResume picks the create or done
 * label and animates progress from the account's stored extra. The typed amount lives in
 * amountText, which a text watcher keeps current and which is saved across recreation under
 * "amount". Deleting goes through a confirmation dialog, and the keyboard is hidden when the view
 * is destroyed.
 */
package se.sollenia.core.app.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import app.util.BaseFragment;

import app.util.Formats;

import config.AppConfig;

import se.sollenia.accounts.details.account.MultiDialogClickHandler;
import se.sollenia.analytics.trackers.AnalyticsTracker;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.ui.CurrencyEditText;
import se.sollenia.core.app.ui.PieChart;
import se.sollenia.core.app.ui.SimpleTextWatcher;
import se.sollenia.core.data.AccountExtra;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.ungdom.R;

public class SavingsTargetFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;
    public PieChart savingsChart;
    public TextView submitButton;
    public TextView calculationLabel;
    public CurrencyEditText amountField;
    public SebAccount account;

    public final DecimalFormat amountFormat = Formats.getInstance().createDecimalFormat(0);
    /**
     * Mirrors amountField's text through the watcher set up in onCreateView, and is saved and
     * restored under "amount".
     */
    public String amountText = "0";

    public SavingsTargetFragment() {}

    /**
     * The account is stored as a Parcelable under "account", and onCreate reads it back from that same
     * key.
     */
    public static SavingsTargetFragment newInstance(SebAccount account) {
        SavingsTargetFragment f = new SavingsTargetFragment();
        Bundle args = new Bundle();
        args.putParcelable("account", account);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppConfig config = BaseApplication.CONFIG;
        AccountExtra accountExtra = BaseApplication.Companion.accountExtraFor(account);
        // No extra, or no target yet, means create mode: submit reads create and delete is hidden.
        // The other branch leaves delete's visibility untouched.
        if (accountExtra == null || !accountExtra.hasSavingsTarget()) {
            submitButton.setText(R.string.tools_savings_target_action_create);

            View delete = getView().findViewById(R.id.delete);
            delete.setVisibility(View.GONE);
        } else {
            submitButton.setText(R.string.common_action_done);
            // The extra computes progress against the balance from getBalanceWithInjections(true),
            // and the chart animates to that progress on every resume.
            savingsChart.animateProgress(800, accountExtra.getProgress(account.getBalanceWithInjections(true)));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only amountText is written here; onCreate reads it back under the same key.
        outState.putString("amount", amountText);
    }

    @Override
    public final void onStart() {
        // The screen is tracked before super.onStart() runs.
        AnalyticsTracker.trackScreen("accounts-details-savings", null);
        super.onStart();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication application = (BaseApplication) getActivity().getApplication();

        Bundle args = getArguments();
        // account is null when no arguments were set, but newInstance always sets them.
        // onCreateView and onResume read account directly.
        account = args != null ? (SebAccount) args.getParcelable("account") : null;

        if (savedInstanceState != null) {
            // A recreated fragment gets back the amount the user had typed, with "0" when the key
            // is absent. onCreateView then shows that amount instead of the stored target.
            amountText = savedInstanceState.getString("amount", "0");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.savings_editor_fragment, container, false);

        submitButton = (TextView) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new com.google.android.material.textfield.SavingsTargetSubmitListener(29, this));

        View delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new SavingsTargetFragmentCallback(this) {
            final Map<DialogInterface, Integer> status = new HashMap<>(2);

            @Override
            public void onClick(View view) {
                dialogs.AlertDialogBuilder dlg = new dialogs.AlertDialogBuilder(requireActivity(), R.style.Theme_Dialog_Alert);
                dlg.setTitle(R.string.tools_savings_target_confirm_delete_dialog_title);
                dlg.setMessage(R.string.tools_savings_target_confirm_delete_dialog_body);
                // Only a positive button is attached, and its handler receives this listener
                // rather than the fragment itself.
                dlg.setPositiveButton(R.string.tools_savings_target_delete_dialog_title, new MultiDialogClickHandler(8, this));
                dlg.show();
            }
        });

        savingsChart = (PieChart) view.findViewById(R.id.savings_progress);

        TextView name = (TextView) view.findViewById(R.id.account_name);
        name.setText(Formats.getInstance().formatAccountNumber(account.getAccountId()));

        calculationLabel = (TextView) view.findViewById(R.id.calculation);
        amountField = (CurrencyEditText) view.findViewById(R.id.target_amount);
        // Selecting all on focus lets typing replace the prefilled amount instead of adding to it.
        amountField.setSelectAllOnFocus(true);
        amountField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is added before the initial setTextKeepState below, so amountText
                // also picks up the prefilled value, not just typed input.
                amountText = amountField.getText().toString();
            }
        });
        amountField.setInputValidator(new androidx.compose.ui.graphics.colorspace.LoadOrInputDispatcher(14, this));
        amountField.setImeOptions(6);

        AppConfig config = BaseApplication.CONFIG;
        AccountExtra accountExtra = BaseApplication.Companion.accountExtraFor(account);
        // The stored target is used only on a fresh start. For example, a first open with a target
        // of 5000 shows that target's String.valueOf text. After a recreation with "7000" typed,
        // savedInstanceState is non-null, so the restored "7000" shows instead. With no extra,
        // amountText is used, which defaults to "0".
        if (accountExtra != null && savedInstanceState == null) {
            amountField.setTextKeepState(String.valueOf(accountExtra.targetAmount()));
        } else {
            amountField.setTextKeepState(amountText);
        }

        amountField.requestFocus();
        // post defers the dispatcher to the UI thread, so it runs only after this view has been
        // returned and attached.
        amountField.post(new androidx.activity.TaskDispatcher(12, this));
        return view;
    }

    /** The delete button's listener; the confirmation dialog reaches the fragment through it. */
    public abstract static class SavingsTargetFragmentCallback implements View.OnClickListener {
        public final SavingsTargetFragment fragment;

        SavingsTargetFragmentCallback(SavingsTargetFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final void onDestroyView() {
        // Hides the keyboard before super.onDestroyView(); nothing is hidden when getActivity() or getView() is null.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getView() != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
        super.onDestroyView();
    }
}
