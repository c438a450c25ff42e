/*
 * Member-free type that is a DiffItem compared against its own type.
 */
package se.sollenia.feature.tools.einvoice.search;

import app.ui.click3.DiffItem;

public interface EinvoiceSearchView extends DiffItem<EinvoiceSearchView> {
}
