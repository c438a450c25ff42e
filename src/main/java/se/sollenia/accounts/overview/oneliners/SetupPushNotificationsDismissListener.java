package se.sollenia.accounts.overview.oneliners;

import android.content.DialogInterface;

/**
 * Closes the dialog it is told about, after the fragment class has been initialised by the read
 * below.
 */
public final class SetupPushNotificationsDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reads the fragment's static property table, which initialises the fragment class.
        nb.j_2<Object>[] properties = SetupPushNotificationsFragment.bindingPropertyRefs;
        dialogInterface.dismiss();
    }
}
