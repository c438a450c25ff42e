/*
 * Unchecked marker exception with no message or fields of its own.
 */
package se.sollenia.accounts.payments.details.old.common.data;

public class InvoiceTermsNotAcceptedException extends RuntimeException {
}
