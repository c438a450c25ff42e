/*
 * Single-method callback through which a holder is told to refresh.
 */
package se.sollenia.accounts;

public interface AccountsCallback {
    void refresh();
}
