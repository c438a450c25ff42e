package se.sollenia.model.mas.adapter;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

public final class MasErrorForwarderAlt extends AdapterLinkEnd {
    public final MasAdapter masAdapter;

    public MasErrorForwarderAlt(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String str, String str2, String str3) {
        // Forwards to masAdapter.createMasError; str2 is dropped, so only str and str3
        // reach the adapter.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, str, str3);
    }
}
