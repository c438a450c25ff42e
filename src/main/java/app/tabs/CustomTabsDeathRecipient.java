/*
 * Death recipient bound to one Custom Tabs session. When the client's binder dies, it reaches the
 * owning CustomTabsService through the connection's this$0 field. It then unlinks the recipient
 * stored for that binder in the service's map e and removes the entry. The map stays locked for
 * the whole lookup, unlink and remove sequence, so no other thread can change the entry in
 * between.
 */
package app.tabs;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

import java.util.NoSuchElementException;

public final class CustomTabsDeathRecipient implements IBinder.DeathRecipient {
    public final CustomTabsService$a mConnection;
    public final CustomTabsSessionToken mSessionToken;

    public CustomTabsDeathRecipient(CustomTabsService$a connection, CustomTabsSessionToken customTabsSessionToken) {
        this.mConnection = connection;
        this.mSessionToken = customTabsSessionToken;
    }

    // Unregisters the session's death recipient once its binder has died.
    @Override
    public final void binderDied() {
        CustomTabsService customTabsService = this.mConnection.this$0;
        try {
            synchronized (customTabsService.e) {
                IInterface callback = this.mSessionToken.mCallback;
                IBinder binder;
                // A token built with only a PendingIntent has no callback, so it has no binder and
                // there is nothing to unlink or remove.
                if (callback == null) {
                    binder = null;
                } else {
                    binder = callback.asBinder();
                }
                if (binder != null) {
                    // The recipient passed to unlinkToDeath is the one stored in e for this
                    // binder. If it was never linked, the resulting NoSuchElementException is
                    // swallowed below.
                    binder.unlinkToDeath(customTabsService.e.getOrDefault(binder, null), 0);
                    customTabsService.e.remove(binder);
                }
            }
        } catch (NoSuchElementException ignored) {
        }
    }
}
