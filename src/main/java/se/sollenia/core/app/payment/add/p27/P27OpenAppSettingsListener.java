/*
 * For the P27 add-payment fragment, accepting the permission rationale dialog opens the system
 * details settings page of this app. Declining is ignored.
 */
package se.sollenia.core.app.payment.add.p27;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog;

public final class P27OpenAppSettingsListener implements PermissionRationaleDialog.PermissionRationaleListener {
  public final P27AddPaymentFragment fragment;

  public P27OpenAppSettingsListener(P27AddPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAccept() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Fragment fragment = this.fragment;
    // The package URI carries the activity's package name, so the settings page shown belongs to
    // this app. requireActivity throws when the fragment has no activity.
    intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
    fragment.startActivity(intent, null);
  }

  @Override
  public void onDecline() {
  }
}
