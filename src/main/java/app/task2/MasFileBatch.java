/*
 * Wraps a raw ArrayList of MasFile entries and keeps the list it is given, not a copy.
 */
package app.task2;

import java.util.ArrayList;
import java.util.List;

import se.sollenia.model.mas.adapter.task.MasFile;

public final class MasFileBatch {
    public final List<MasFile> files;

    public MasFileBatch(ArrayList list) {
        this.files = list;
    }
}
