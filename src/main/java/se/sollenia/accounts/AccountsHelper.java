/*
 * Final class with no members, so it can't be subclassed and holds no state.
 */
package se.sollenia.accounts;

public final class AccountsHelper {
}
