/*
 * Suspend-style model of the OTP flow: each call yields an OtpResult for the phone number, a
 * verification, or an order for a given ticket.
 */
package se.sollenia.core.app.otp;

import kotlin.coroutines.Continuation;

import result.OtpResult;

import app.presenter.MvpModel;

import kotlin.Unit;

public interface OtpDataSource extends MvpModel {
    Object loadPhoneNumber(Continuation<? super OtpResult<String>> completion);

    Object loadVerification(Continuation<? super OtpResult<Unit>> completion);

    Object loadOrder(String ticket, Continuation<? super OtpResult<Unit>> completion);
}
