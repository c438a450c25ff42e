package se.sollenia.core.util;

import android.content.Context;

/** Hands out a Context (app.di.ContextProvider gives the one it was made with). */
public interface ContextSupplier {
    Context getContext();
}
