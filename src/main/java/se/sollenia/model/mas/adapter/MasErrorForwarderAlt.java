/*
 * Maps a signal failure to a MasError by delegating to the MAS adapter's createMasError.
 */
package se.sollenia.model.mas.adapter;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

/**
 * Built on AdapterLinkEnd, unlike the forwarders built on RoleLinkEnd;
 * MasServiceFacade.setForwarder accepts this type.
 */
public final class MasErrorForwarderAlt extends AdapterLinkEnd {
    public final MasAdapter masAdapter;

    public MasErrorForwarderAlt(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String status, String statusMessage, String requestId) {
        // Forwards to masAdapter.createMasError; statusMessage is dropped, so only status and requestId
        // reach the adapter.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, status, requestId);
    }
}
