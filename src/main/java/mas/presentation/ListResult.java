/*
 * Carries a MasError with two raw lists, items and secondaryItems, given in that order to the
 * constructor; the lists are stored as passed, not copied.
 */
package mas.presentation;

import java.util.List;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ListResult {
    public final MasError error;
    public final List items;
    public final List secondaryItems;

    public ListResult(MasError error, List items, List secondaryItems, int i) {
        this.error = error;
        this.items = items;
        this.secondaryItems = secondaryItems;
    }
}
