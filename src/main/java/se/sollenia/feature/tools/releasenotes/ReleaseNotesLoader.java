package se.sollenia.feature.tools.releasenotes;

import android.content.Context;

import com.squareup.moshi.Moshi;

/**
 * Keeps a reference to the given Context for as long as the loader lives.
 */
public final class ReleaseNotesLoader {
    public final Context context;

    public ReleaseNotesLoader(Context context) {
        this.context = context;
        new Moshi.Builder().build().adapter(ParsedReleaseNotes.class);
    }

}
