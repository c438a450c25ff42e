/*
 * Wraps a raw ArrayList as a list of name strings, kept uncopied.
 */
package app.task2;

import java.util.ArrayList;
import java.util.List;

public final class NameList {
    public final List<String> names;

    public NameList(ArrayList list) {
        this.names = list;
    }
}
