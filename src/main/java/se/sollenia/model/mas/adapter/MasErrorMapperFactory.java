/*
 * Link typed to MasMessageCallback that declares the same six-argument mapError as MasErrorMapper,
 * which yields a MasError.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

public interface MasErrorMapperFactory extends Link<MasMessageCallback> {
    MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String status, String statusMessage, String requestId);
}
