/*
 * Handles the camera rationale dialog for the P27 add-payment fragment. Accepting requests the
 * camera permission with request code 3, and declining does nothing.
 */
package se.sollenia.core.app.payment.add.p27;

import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog;

public final class P27CameraPermissionListener implements PermissionRationaleDialog.PermissionRationaleListener {
  public final P27AddPaymentFragment fragment;

  public P27CameraPermissionListener(P27AddPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAccept() {
    P27AddPaymentFragment addPaymentFragment = this.fragment;
    // The fragment's cameraPermissionRequested flag stops a second accept from sending another
    // request.
    if (!addPaymentFragment.cameraPermissionRequested) {
      addPaymentFragment.cameraPermissionRequested = true;
      addPaymentFragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 3);
    }
  }

  @Override
  public void onDecline() {
  }
}
