/*
 * An AbstractOtpPresenter subclass that adds no members of its own.
 */
package se.sollenia.model.mas.adapter;

public final class MasAdapterExtension extends AbstractOtpPresenter {
}
