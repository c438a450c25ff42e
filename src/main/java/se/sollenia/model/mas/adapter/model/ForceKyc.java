/*
 * Three levels, declared in the order no, optional, then mandatory.
 */
package se.sollenia.model.mas.adapter.model;

public enum ForceKyc {
    no,
    optional,
    mandatory;

    private ForceKyc() {
    }
}
