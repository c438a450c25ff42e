/*
 * Declares a source of BankIdState results that is read through a StateFlow of the latest
 * OtpResult or a per-id Flow. A refresh and a logout-status check are Kotlin suspend functions
 * seen from Java, so each takes a Continuation last and returns Object.
 */
package se.sollenia.bankidandsecurity.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import bankid.BankIdState;
import result.OtpResult;

public interface ItemRepository {
    public abstract Flow observeById(String id);
    
    public abstract StateFlow<OtpResult<BankIdState>> observeAll();
    public abstract Object fetchLatest(Continuation<? super Unit> continuation);

    /**
     * Suspend-style call: whether the customer has logged out on the page at logoutStatusUrl.
     */
    public abstract Object getBankIdLogoutStatus(String logoutStatusUrl, Continuation<? super OtpResult<Boolean>> continuation);
}
