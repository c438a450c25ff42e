package se.sollenia.model.mas.adapter;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

public final class MasErrorForwarder extends RoleLinkEnd {
    public final MasAdapter masAdapter;

    public MasErrorForwarder(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String status, String statusMessage, String requestId) {
        // Delegates to masAdapter; only status and requestId are passed on, so statusMessage has no effect on the
        // result.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, status, requestId);
    }
}
