/*
 * Builds a new StartupWorker on the stored Context for each create() call, handed to
 * ComponentFactory callers as a TintedDrawableBase.
 */
package factory;

import android.content.Context;

import app.progress.ComponentFactory;
import app.progress.TintedDrawableBase;

public final class StartupWorkerFactory implements ComponentFactory {
    public final Context context;

    public StartupWorkerFactory(Context context) {
        this.context = context;
    }

    @Override
    public TintedDrawableBase create() {
        return new StartupWorker(context);
    }
}
