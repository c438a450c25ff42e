/*
 * Stores a raw ArrayList of MasFile entries directly, so outside changes to that list show here.
 */
package app.task2;

import java.util.ArrayList;
import java.util.List;

import se.sollenia.model.mas.adapter.task.MasFile;

public final class MasFileSet {
    public final List<MasFile> files;

    public MasFileSet(ArrayList list) {
        this.files = list;
    }
}
