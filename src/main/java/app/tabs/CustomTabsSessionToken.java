/*
 * Identifies a Custom Tabs session by its callback, its PendingIntent, or both. The constructor
 * rejects a token that has neither. Equality and hashing use the PendingIntent when one is present
 * and otherwise fall back to the callback's binder.
 */
package app.tabs;

import android.app.PendingIntent;
import android.os.IBinder;

import android.support.customtabs.ICustomTabsCallback;

public final class CustomTabsSessionToken {
    public final ICustomTabsCallback mCallback;
    public final PendingIntent mPendingIntent;

    public CustomTabsSessionToken(ICustomTabsCallback callbackInterface, PendingIntent pendingIntent) {
        if (callbackInterface == null && pendingIntent == null) {
            throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
        }
        this.mCallback = callbackInterface;
        this.mPendingIntent = pendingIntent;
    }

    /**
     * Throws when there is no callback. Because of the constructor rule, a token without a
     * PendingIntent always has a callback, so equals and hashCode reach this only in that case.
     */
    public final IBinder getBinder() {
        ICustomTabsCallback callback = this.mCallback;
        if (callback == null) {
            throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
        }
        return callback.asBinder();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CustomTabsSessionToken)) {
            return false;
        }
        CustomTabsSessionToken customTabsSessionToken = (CustomTabsSessionToken) obj;
        PendingIntent otherPendingIntent = customTabsSessionToken.mPendingIntent;
        PendingIntent pendingIntent = this.mPendingIntent;
        // Example: a token with a PendingIntent never equals one without, even if both share the
        // same callback.
        if ((pendingIntent == null) != (otherPendingIntent == null)) {
            return false;
        }
        // When both tokens lack a PendingIntent, they are equal only if their callbacks wrap the
        // same binder.
        return pendingIntent != null ? pendingIntent.equals(otherPendingIntent) : getBinder().equals(customTabsSessionToken.getBinder());
    }

    @Override
    public final int hashCode() {
        PendingIntent pendingIntent = this.mPendingIntent;
        return pendingIntent != null ? pendingIntent.hashCode() : getBinder().hashCode();
    }
}
