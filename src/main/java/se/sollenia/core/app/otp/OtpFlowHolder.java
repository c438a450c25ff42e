package se.sollenia.core.app.otp;

/**
 * Holds the OtpFlowComponent that created it; OtpFlowComponent.createHolder passes itself here.
 */
public final class OtpFlowHolder {
    public final OtpFlowComponent component;

    public OtpFlowHolder(OtpFlowComponent component) {
        this.component = component;
    }
}
