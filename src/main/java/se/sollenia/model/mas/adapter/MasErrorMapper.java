/*
 * Link typed to MasErrorResultListener that turns a signal error, result info, exception and three
 * status strings into a MasError.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import se.sollenia.model.framework.SignalError;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.ResultInfo;
import se.sollenia.model.mas.api.SebException;

public interface MasErrorMapper extends Link<MasErrorResultListener> {
    MasError mapError(SignalError signalError, ResultInfo resultInfo, SebException sebException, String status, String statusMessage, String requestId);
}
