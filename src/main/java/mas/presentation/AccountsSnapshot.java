package mas.presentation;

import java.util.List;

import app.account.AccountCollection;
import app.account.AccountGroup;
import app.account.AccountGroupDraft;
import se.sollenia.model.mas.adapter.account.AbsFundAccount;
import se.sollenia.model.mas.adapter.account.CustodyAccount;
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount;
import se.sollenia.model.mas.adapter.account.MasExternalAccount;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Snapshot of account data for one load: an optional error, a summary, and lists for each account
 * type.
 */
public final class AccountsSnapshot {
    public final boolean complete;
    public final AccountCollection summary;
    public final MasError error;
    public final List<MasCreditCardAccount> creditCardAccounts;
    public final List<AbsFundAccount> fundAccounts;
    public final List<AccountGroup> loanAccounts;
    public final List<AccountGroupDraft> investmentAccounts;
    public final List<MasExternalAccount> externalAccounts;
    public final List<CustodyAccount> custodyAccounts;

    /**
     * Only error and summary come from the arguments. Every list is always null and complete is
     * always true, so readers must null-check the lists.
     */
    public AccountsSnapshot(MasError error, AccountCollection summary) {
        this.error = error;
        this.summary = summary;
        this.creditCardAccounts = null;
        this.loanAccounts = null;
        this.custodyAccounts = null;
        this.fundAccounts = null;
        this.investmentAccounts = null;
        this.externalAccounts = null;
        complete = true;
    }

    /** Whether the load is complete, as Kotlin callers read it (snapshot.isComplete). */
    public boolean isComplete() { return complete; }

    /** The error, read first when a snapshot is taken apart (val (error, summary) = snapshot). */
    public MasError component1() {
        return error;
    }

    /** The summary, read second when a snapshot is taken apart. */
    public AccountCollection component2() {
        return summary;
    }
}
