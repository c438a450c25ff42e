/*
 * Classifies a signal error as unknown, network or application.
 */
package se.sollenia.model.framework;

public enum SignalErrorCode {
    unknown,
    networkError,
    applicationError
}
