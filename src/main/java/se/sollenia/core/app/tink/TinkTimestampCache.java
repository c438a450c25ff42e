/*
 * Two string-keyed maps of Long values, created empty for each instance; callers use the public
 * maps directly.
 */
package se.sollenia.core.app.tink;

import java.util.HashMap;

public final class TinkTimestampCache {

    public final HashMap<String, Long> startTimes;
    public final HashMap<String, Long> endTimes;

    {
        this.startTimes = new HashMap<>();
        this.endTimes = new HashMap<>();
    }

}
