/*
 * Checked marker exception; carries no message or fields of its own.
 */
package se.sollenia.accounts.payments.details.old.common.data;

public class MissingBuntPermissionException extends Exception {
}
