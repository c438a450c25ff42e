/*
 * Builds a MasError from signal failure details by delegating to the given MAS adapter's
 * createMasError, on a LinkedValueNode base.
 */
package se.sollenia.model.mas.adapter;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

public final class MasErrorForwarderExtra extends LinkedValueNode {
    /**
     * Each mapError call goes to this adapter; the forwarder keeps no other state.
     */
    public final MasAdapter masAdapter;

    public MasErrorForwarderExtra(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String status, String statusMessage, String requestId) {
        // Forwards to masAdapter without statusMessage. This is the handler type
        // MasSessionController.setErrorHandler accepts.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, status, requestId);
    }
}
