/*
 * Info message types: unknown, information or closed.
 */
package se.sollenia.model.mas.adapter.model;

public enum MasInfoMessageType {
    unknown,
    information,
    closed;

    private MasInfoMessageType() {
    }
}
