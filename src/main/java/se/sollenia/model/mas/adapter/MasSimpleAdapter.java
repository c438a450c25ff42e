/*
 * An OwnerLinkEndpoint subclass with no members of its own.
 */
package se.sollenia.model.mas.adapter;

public final class MasSimpleAdapter extends OwnerLinkEndpoint {
}
