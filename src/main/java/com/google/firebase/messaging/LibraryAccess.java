package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * The app's own helper in this library package (not part of Firebase): hands the dispatcher kinds
 * that copy Firebase Messaging's internals (androidx.activity.ActionDispatcher kinds 13 and 14) its
 * package-private members. Nothing in the app builds those kinds.
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    public static Context applicationContext(FirebaseMessaging messaging) {
        return messaging.getApplicationContext();
    }

    public static Task<Void> setEnableProxyNotification(Executor executor, Context context, boolean enabled) {
        return ProxyNotificationInitializer.setEnableProxyNotification(executor, context, enabled);
    }

    public static Intent intent(Object bindRequest) {
        return ((WithinAppServiceConnection.BindRequest) bindRequest).intent;
    }
}
