/*
 * Pairs a PCBW182 payload with its MasError; the constructor takes the payload first, then the
 * error.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.PCBW182;

public final class Pcbw182Result {
    public final PCBW182 pcbw;
    public final MasError error;
    public Pcbw182Result(PCBW182 pcbw, MasError error, int i) {
        this.pcbw = pcbw;
        this.error = error;
    }
}
