package se.sollenia.model.mas.adapter;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

public final class MasErrorForwarderBasic extends RoleLinkEnd {
    public final MasAdapter masAdapter;

    public MasErrorForwarderBasic(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String status, String statusMessage, String requestId) {
        // Same forwarding as the other error forwarders: statusMessage is dropped and status, requestId go to
        // masAdapter.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, status, requestId);
    }
}
