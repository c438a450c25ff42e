/*
 * Pairs a PCBW189 payload with its MasError; the constructor takes the payload first, then the
 * error.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.PCBW189;

public final class Pcbw189Result {
    public final PCBW189 pcbw;
    public final MasError error;
    public Pcbw189Result(PCBW189 pcbw, MasError error, int i) {
        this.pcbw = pcbw;
        this.error = error;
    }
}
