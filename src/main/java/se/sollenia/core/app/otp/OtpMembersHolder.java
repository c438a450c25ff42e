/*
 * Carries an OtpFlowComponent and hands back that same instance from getAppComponent.
 */
package se.sollenia.core.app.otp;

public final class OtpMembersHolder {
    public final OtpFlowComponent component;

    public OtpMembersHolder(OtpFlowComponent component) {
        this.component = component;
    }

    public OtpFlowComponent getAppComponent() { return component; }
}
