/*
 * The contract OtpFlowComponent fulfils: inject the activity and create both holders.
 */
package se.sollenia.core.app.otp;

public interface OtpFlowInjector {
    void inject(OtpFlowActivity activity);

    OtpFlowHolder createHolder();

    OtpMembersHolder createMembersHolder();
}
