/*
 * Wraps one Android Context in a final field so it can be handed on as a single value.
 */
package se.sollenia.notifications;

import android.content.Context;

/**
 * Holds a {@link Context}.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
