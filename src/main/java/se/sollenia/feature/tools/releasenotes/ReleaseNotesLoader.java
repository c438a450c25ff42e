package se.sollenia.feature.tools.releasenotes;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * Keeps a reference to the given Context for as long as the loader lives.
 */
public final class ReleaseNotesLoader {
    public final Context context;
    private final JsonAdapter<ParsedReleaseNotes> adapter;

    public ReleaseNotesLoader(Context context) {
        this.context = context;
        this.adapter = new Moshi.Builder().build().adapter(ParsedReleaseNotes.class);
    }

    /**
     * Reads the release notes that ship in the app's assets, one section per version. A missing or
     * malformed file throws.
     */
    public List<ParsedReleaseNotesSection> loadReleaseNotes() throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open("release_notes.json")))) {
            return adapter.fromJson(source).getSections();
        }
    }
}
