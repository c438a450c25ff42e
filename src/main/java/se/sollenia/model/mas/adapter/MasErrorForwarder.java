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
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String str, String str2, String str3) {
        // Delegates to masAdapter; only str and str3 are passed on, so str2 has no effect on the
        // result.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, str, str3);
    }
}
