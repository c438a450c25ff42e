/*
 * Holds a raw ArrayList as a list of MasFile entries, stored as given without copying.
 */
package app.task2;

import java.util.ArrayList;
import java.util.List;

import se.sollenia.model.mas.adapter.task.MasFile;

public final class MasFileList {
    public final List<MasFile> files;

    public MasFileList(ArrayList list) {
        this.files = list;
    }
}
