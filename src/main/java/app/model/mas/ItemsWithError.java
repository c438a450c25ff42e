/*
 * Holds an untyped item list and a MasError so that ItemsView receives both in one call.
 */
package app.model.mas;

import java.util.List;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ItemsWithError {
    public final List items;
    public final MasError error;

    public ItemsWithError(int i, List items, MasError error) {
        this.items = items;
        this.error = error;
    }
}
