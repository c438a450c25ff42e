// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package hits;

import android.util.Log;

public final class HitLog {
    private HitLog() {
    }

    public static void debug(String extension, String source, String format, Object... params) {
        Log.d(extension + "/" + source, String.format(format, params));
    }
}
