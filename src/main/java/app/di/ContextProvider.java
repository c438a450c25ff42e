/*
 * Wraps one Android Context fixed at construction and returns it unchanged through
 * ContextSupplier.getContext.
 */
package app.di;

import android.content.Context;

import se.sollenia.core.util.ContextSupplier;

public final class ContextProvider implements ContextSupplier {

    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }

}
