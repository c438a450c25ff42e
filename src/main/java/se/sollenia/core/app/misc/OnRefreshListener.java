/*
 * Single-method callback that is invoked with no arguments and returns nothing.
 */
package se.sollenia.core.app.misc;

public interface OnRefreshListener {
    void onRefresh();
}
