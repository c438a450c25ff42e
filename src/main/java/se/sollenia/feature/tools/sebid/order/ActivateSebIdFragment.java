/*
 * Sets up the activation screen in two steps: onCreate builds the presenter over a repository from
 * the application component, hands it the navigator and attaches it to the lifecycle and
 * saved-state registry, and onViewCreated binds the layout, fills the toolbar and code field from
 * the arguments and wires the two buttons. The presenter answers through showActivation and
 * onError, and the up item is caught in onOptionsItemSelected.
 */
package se.sollenia.feature.tools.sebid.order;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.login.SwitchClickListener;
import app.util.ErrorDialogs;
import encode.CoroutineUtils;
import se.sollenia.accounts.details.account.MultiDialogClickHandler;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.onboarding.ActionClickListener;
import se.sollenia.feature.tools.databinding.FragmentActivateSebidBinding;
import se.sollenia.feature.tools.sebid.ActivateSebIdStatus;
import se.sollenia.feature.tools.sebid.BaseSebIdFragment;
import se.sollenia.feature.tools.sebid.SebIdActivationView;
import se.sollenia.feature.tools.sebid.SebIdRepository;
import se.sollenia.ungdom.R;

/**
 * Shows the activation code of a youth's new ID, to share, and polls the activation's status
 * (ActivateSebIdPresenter); a final status goes back to the youth's ids, refreshed. Leaving
 * through the up button asks first, and a yes cancels the activation.
 */
public final class ActivateSebIdFragment extends BaseSebIdFragment implements SebIdActivationView {
    /**
     * Set in onViewCreated, so getBinding returns null before the view exists.
     */
    private FragmentActivateSebidBinding binding;
    private ActivateSebIdPresenter viewModel;

    public ActivateSebIdFragment() {
        super(R.layout.fragment_activate_sebid);
    }

    public FragmentActivateSebidBinding getBinding() {
        return binding;
    }

    public ActivateSebIdPresenter getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is built on every onCreate, and its navigator is set before it is
        // attached to the lifecycle.
        viewModel = new ActivateSebIdPresenter(new SebIdRepository(BaseApplication.getComponentFrom(requireContext()).getMasAdapter()));
        viewModel.setNavigator(getNavigator());
        CoroutineUtils.attachPresenter(viewModel, this, getLifecycle(), getSavedStateRegistry(), "com.melsanor.apputils.PRESENTER_STATE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = FragmentActivateSebidBinding.bind(view);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(binding.toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // requireArguments throws if the fragment has no arguments, while a missing key only
            // leaves the subtitle null.
            actionBar.setSubtitle(requireArguments().getString("ARG_CHILD_NAME"));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.input.setText(requireArguments().getString("ARG_ACTIVATION_CODE"));
        binding.shareButton.setOnClickListener(new ActionClickListener(24, this));
        binding.activateButton.setOnClickListener(new SwitchClickListener(21, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for any other item leaves it to the default menu handling.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        // The no button has no listener, so it only closes the dialog.
        new MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                .setMessage(R.string.tools_sebid_cancel_activation_msg)
                .setPositiveButton(R.string.common_action_yes, new MultiDialogClickHandler(15, this))
                .setNegativeButton(R.string.common_action_no, null)
                .show();
        // True consumes the up press, so it goes no further than the dialog.
        return true;
    }

    @Override
    public void showActivation(ActivateSebIdStatus status) {
        // The status is not read: any status passed in leads to the navigator's onWarning.
        getNavigator().onWarning();
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorDialogs.INSTANCE.showError(this, throwable);
    }
}
