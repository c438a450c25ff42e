/*
 * Final subclass of LinkedRelayNode; it adds nothing to the superclass.
 */
package se.sollenia.model.mas2.adapter;

import se.sollenia.model.mas.adapter.LinkedRelayNode;

public final class Mas2AlroLiaAdapter extends LinkedRelayNode {}
