/*
 * Final subclass of AbstractSessionBinder that declares no members of its own.
 */
package se.sollenia.model.mas2.adapter;

import se.sollenia.model.mas.adapter.AbstractSessionBinder;

public final class Mas2Adapter extends AbstractSessionBinder {}
