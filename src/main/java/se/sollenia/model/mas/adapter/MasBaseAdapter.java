/*
 * A MasSignals.SignalReceiverAdapter subclass with no members of its own.
 */
package se.sollenia.model.mas.adapter;

import api.requests.MasSignals;

public final class MasBaseAdapter extends MasSignals.SignalReceiverAdapter {
}
