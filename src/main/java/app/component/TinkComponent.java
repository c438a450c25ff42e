/*
 * Declares five accessors, each returning one Tink data type. TinkRepositoryProvider reads
 * accounts() to supply the AccountDetailsRepository.
 */
package app.component;

import app.tink.data.AccountDetailsRepository;
import app.tink.data.CardsRepository;
import app.tink.data.EInvoiceErrorHandler;
import app.tink.data.EInvoiceResultHandler;
import app.tink.data.SimilarTransactionsRepository;

public interface TinkComponent {
    AccountDetailsRepository accounts();

    EInvoiceErrorHandler cards();

    CardsRepository channels();

    SimilarTransactionsRepository payments();

    EInvoiceResultHandler transfers();
}
