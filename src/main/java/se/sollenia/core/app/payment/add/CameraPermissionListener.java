/*
 * Answers the camera permission rationale dialog for AddPaymentFragment. Accepting asks the system
 * for the camera permission with request code 3, and declining does nothing.
 */
package se.sollenia.core.app.payment.add;

import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog;

public final class CameraPermissionListener implements PermissionRationaleDialog.PermissionRationaleListener {
  public final AddPaymentFragment fragment;

  public CameraPermissionListener(AddPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAccept() {
    AddPaymentFragment addPaymentFragment = this.fragment;
    // The fragment's flag lets only the first accept start a request. Later accepts do nothing
    // while it stays true.
    if (!addPaymentFragment.cameraPermissionRequested) {
      addPaymentFragment.cameraPermissionRequested = true;
      addPaymentFragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 3);
    }
  }

  @Override
  public void onDecline() {
  }
}
