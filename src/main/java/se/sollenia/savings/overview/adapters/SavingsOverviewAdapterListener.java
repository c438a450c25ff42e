/*
 * A callback through which an overview adapter reports a view-more click.
 */
package se.sollenia.savings.overview.adapters;

public interface SavingsOverviewAdapterListener {
    void onViewMoreClick();
}
