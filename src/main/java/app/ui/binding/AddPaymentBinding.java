/*
 * Binds the add-payment screen. bind looks up each required child of a CoordinatorLayout root in a
 * fixed order, builds a nested error binding from an included layout, and returns one object whose
 * public fields expose the views callers use. A missing view stops the lookup with a
 * NullPointerException naming that view's resource. Some views are checked for presence but not
 * stored. The root also serves as contentLayout, so both fields point to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.core.app.payment.add.BuntSnackbar;
import se.sollenia.core.app.payment.add.OcrHintView;
import se.sollenia.core.app.payment.add.OcrOverlayView;
import se.sollenia.core.app.payment.add.OcrScrimView;
import se.sollenia.core.app.payment.add.ScanButton;
import se.sollenia.core.app.ui.BottomSheetIndicator;
import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import views.ViewFinder;

public final class AddPaymentBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final SebPrimaryButton addPaymentButton;

  public final NestedScrollView bottomSheet;

  public final BuntSnackbar buntSnackbar;

  public final CoordinatorLayout contentLayout;

  public final OcrHintView ocrHint;

  public final LoginButtonBinding paymentError;

  public final ScanButton scanButton;

  public final Toolbar toolbar;

  public AddPaymentBinding(CoordinatorLayout rootView,
      SebPrimaryButton addPaymentButton, NestedScrollView bottomSheet,
      BuntSnackbar buntSnackbar, CoordinatorLayout contentLayout,
      OcrHintView ocrHint, LoginButtonBinding paymentError,
      ScanButton scanButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.addPaymentButton = addPaymentButton;
    this.bottomSheet = bottomSheet;
    this.buntSnackbar = buntSnackbar;
    this.contentLayout = contentLayout;
    this.ocrHint = ocrHint;
    this.paymentError = paymentError;
    this.scanButton = scanButton;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before it searches, so breaking out of the labeled block leaves id on the
   * view that was missing, and the throw after the block turns it into a name. For example, if
   * bottomSheet is absent, id still holds R.id.bottomSheet and the message names bottomSheet. When
   * every lookup succeeds, the return inside the block runs and the throw is never reached.
   */
  public static AddPaymentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addPaymentButton;
      SebPrimaryButton addPaymentButton =
          (SebPrimaryButton) ViewFinder.findChildViewById(rootView, id);
      if (addPaymentButton == null) {
        break missingId;
      }

      // The app bar must be present, but only its presence is checked; it is not passed to the
      // constructor.
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      NestedScrollView bottomSheet = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.buntSnackbar;
      BuntSnackbar buntSnackbar = (BuntSnackbar) ViewFinder.findChildViewById(rootView, id);
      if (buntSnackbar == null) {
        break missingId;
      }

      // The root itself is the content layout, so rootView must be a CoordinatorLayout or this
      // cast throws ClassCastException.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.ocrHint;
      OcrHintView ocrHint = (OcrHintView) ViewFinder.findChildViewById(rootView, id);
      if (ocrHint == null) {
        break missingId;
      }

      // Like the app bar, overlay, scannerView, scrim and sheetIndicator below are required but
      // are only checked, never kept.
      id = R.id.overlay;
      OcrOverlayView overlay = (OcrOverlayView) ViewFinder.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.payment_error;
      View paymentError = ViewFinder.findChildViewById(rootView, id);
      if (paymentError == null) {
        break missingId;
      }

      // The included error layout is bound in place; a missing child is reported against it.
      LoginButtonBinding paymentErrorBinding = null;
      // childId, not id, tracks the included layout's children, so the message can name the child
      // while id still holds R.id.payment_error. The checks run in the order errorImage,
      // errorMessage, errorTitle, and the first one missing stops the chain with its id left in
      // childId.
      int childId = R.id.errorImage;
      ImageView errorImage = (ImageView) ViewFinder.findChildViewById(paymentError, childId);
      if (errorImage != null) {
        // The included root must be a LinearLayout; it is passed as both the first and the third
        // argument of LoginButtonBinding.
        LinearLayout errorLayout = (LinearLayout) paymentError;
        childId = R.id.errorMessage;
        TextView errorMessage = (TextView) ViewFinder.findChildViewById(paymentError, childId);
        if (errorMessage != null) {
          childId = R.id.errorTitle;
          TextView errorTitle = (TextView) ViewFinder.findChildViewById(paymentError, childId);
          if (errorTitle != null) {
            paymentErrorBinding = new LoginButtonBinding(errorLayout, errorImage, errorLayout,
                errorMessage, errorTitle, 5);
          }
        }
      }
      // This throw happens inside the labeled block, so it skips the generic throw at the end and
      // resolves the name through the included view's resources.
      if (paymentErrorBinding == null) {
        String missingChildId = paymentError.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
      }

      id = R.id.scanButton;
      ScanButton scanButton = (ScanButton) ViewFinder.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scannerView;
      FrameLayout scannerView = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.scrim;
      OcrScrimView scrim = (OcrScrimView) ViewFinder.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.sheetIndicator;
      BottomSheetIndicator sheetIndicator =
          (BottomSheetIndicator) ViewFinder.findChildViewById(rootView, id);
      if (sheetIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // contentLayout is passed twice: once as the root that getRoot returns and once as the
      // contentLayout field.
      return new AddPaymentBinding(contentLayout, addPaymentButton, bottomSheet,
          buntSnackbar, contentLayout, ocrHint, paymentErrorBinding, scanButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
