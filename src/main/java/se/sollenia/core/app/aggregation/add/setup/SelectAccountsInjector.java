/*
 * Lets a component fill the injected fields of a SelectAccountsFragment.
 */
package se.sollenia.core.app.aggregation.add.setup;

public interface SelectAccountsInjector {
    void inject(SelectAccountsFragment selectAccountsFragment);
}
