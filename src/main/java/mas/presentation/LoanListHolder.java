/*
 * Holds a CorporateLoanListResponse field that is final and always null.
 */
package mas.presentation;

import se.sollenia.model.mas2.api.CorporateLoanListResponse;

public final class LoanListHolder
{
    public final CorporateLoanListResponse loanList = null;
}
