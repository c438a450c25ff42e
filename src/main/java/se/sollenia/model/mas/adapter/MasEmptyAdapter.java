/*
 * A BackReferenceEndpoint subclass with no members of its own.
 */
package se.sollenia.model.mas.adapter;

public final class MasEmptyAdapter extends BackReferenceEndpoint {
}
