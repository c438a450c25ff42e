/*
 * Four flows: EMBEDDED, REDIRECT, DECOUPLED, with UNKNOWN listed last.
 */
package se.sollenia.model.mas.api.tink;

public enum TinkProviderAuthenticationFlow {
    EMBEDDED,
    REDIRECT,
    DECOUPLED,
    UNKNOWN,
}
