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
    public final MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String str, String str2, String str3) {
        // Same forwarding as the other error forwarders: str2 is dropped and str, str3 go to
        // masAdapter.
        return this.masAdapter.createMasError(signalError, resultInfo, sebException, str, str3);
    }
}
