/*
 * Supplies the Android context, folder listings and file streams from which offline recordings are
 * read.
 */
package app.offline;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface OfflineFileSource {
    Context getContext();
    List<String> listFiles(String s) throws IOException;
    InputStream openFile(String s) throws IOException;
}
