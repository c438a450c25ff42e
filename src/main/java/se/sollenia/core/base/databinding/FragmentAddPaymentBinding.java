/*
 * Wraps the fragment_add_payment layout. inflate builds it, and bind finds seven required views
 * under the root, binding the included payment-error layout through its own
 * ViewPaymentErrorBinding. The constructor then fills the remaining fields as second names for
 * views it already holds. As a result several fields point to one view, and a change made through
 * one shows through the others. Only the scrim is found without a check.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import se.sollenia.core.app.payment.add.BuntSnackbar;
import se.sollenia.core.app.payment.add.OcrHintView;
import se.sollenia.core.app.payment.add.ScanButton;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_add_payment: the add-payment screen: the payment sheet over the scanner, the OCR hint, the scan and add buttons and the bunt snackbar.
 */
public final class FragmentAddPaymentBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final OcrHintView ocrHint;
    public final ScanButton scanButton;
    public final NestedScrollView bottomSheet;
    public final MaterialButton addPaymentButton;
    public final BuntSnackbar buntSnackbar;
    /**
     * coordinator is the same object as root, not a separate view.
     */
    public final CoordinatorLayout coordinator;
    public final ViewPaymentErrorBinding paymentError;
    /** The screen's top and bottom bars, which fade in as the sheet is revealed, and the root that holds the drop animation's copy. */
    public final View headerView;
    public final View footerView;
    public final CoordinatorLayout container;
    /** The snackbar under the name the summary's runnable reads it by. */
    public final BuntSnackbar summaryView;
    /** The dim layer behind the sheet, which fades in with it. */
    public final View scrim;

    public FragmentAddPaymentBinding(CoordinatorLayout root, Toolbar toolbar, OcrHintView ocrHint, ScanButton scanButton, NestedScrollView bottomSheet, MaterialButton addPaymentButton, BuntSnackbar buntSnackbar, ViewPaymentErrorBinding paymentError) {
        this.root = root;
        this.toolbar = toolbar;
        this.ocrHint = ocrHint;
        this.scanButton = scanButton;
        this.bottomSheet = bottomSheet;
        this.addPaymentButton = addPaymentButton;
        this.buntSnackbar = buntSnackbar;
        // These are alias assignments. coordinator and container reuse root, headerView the
        // toolbar, footerView the add button and summaryView the snackbar, so no further lookups
        // are needed.
        this.coordinator = root;
        this.paymentError = paymentError;
        this.headerView = toolbar;
        this.footerView = addPaymentButton;
        this.container = root;
        this.summaryView = buntSnackbar;
        // findViewById is not checked here, so scrim is null when the layout has no view with id
        // scrim.
        this.scrim = root.findViewById(R.id.scrim);
    }

    /** The snackbar under the name the submit (SwitchingClickListener 1) sets its BankID signing by. */
    public BuntSnackbar getLoadingView() {
        return buntSnackbar;
    }

    public static FragmentAddPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAddPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand when asked, so bind always gets the layout's own
        // root.
        View root = inflater.inflate(R.layout.fragment_add_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddPaymentBinding bind(View rootView) {
        int id = 0;
        // Lookups run in this order and stop at the first that returns null. id is set before each
        // one so the error below names the missing view.
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.ocrHint;
            OcrHintView ocrHint = ViewBindings.findChildViewById(rootView, id);
            if (ocrHint == null) {
                break missing;
            }
            id = R.id.scanButton;
            ScanButton scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missing;
            }
            id = R.id.bottomSheet;
            NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missing;
            }
            id = R.id.addPaymentButton;
            MaterialButton addPaymentButton = ViewBindings.findChildViewById(rootView, id);
            if (addPaymentButton == null) {
                break missing;
            }
            id = R.id.buntSnackbar;
            BuntSnackbar buntSnackbar = ViewBindings.findChildViewById(rootView, id);
            if (buntSnackbar == null) {
                break missing;
            }
            id = R.id.paymentError;
            // paymentError is found as a plain View and passed to ViewPaymentErrorBinding.bind, so
            // its inner views are reached through that binding.
            View paymentError = ViewBindings.findChildViewById(rootView, id);
            if (paymentError == null) {
                break missing;
            }
            // The root is cast to CoordinatorLayout, which becomes root, coordinator and container
            // at once.
            return new FragmentAddPaymentBinding((CoordinatorLayout) rootView, toolbar, ocrHint, scanButton, bottomSheet, addPaymentButton, buntSnackbar, ViewPaymentErrorBinding.bind(paymentError));
        }
        // For example, a layout without the scan button fails with a message ending in
        // id/scanButton.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
