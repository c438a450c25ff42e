package se.sollenia.accounts.overview.oneliners;

import android.content.DialogInterface;

/**
 * Closes the dialog it is told about, after the fragment class has been initialised by the read
 * below.
 */
public final class SetupPushNotificationsDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reads the fragment's static companion, which initialises the fragment class.
        SetupPushNotificationsFragment.Companion companion = SetupPushNotificationsFragment.Companion;
        dialogInterface.dismiss();
    }
}
