package se.sollenia.core.app.otp;

/**
 * Holds the OtpFlowComponent that created it; OtpFlowComponent.createHolder passes itself here.
 */
public final class OtpFlowHolder {
    public final OtpFlowComponent component;

    public OtpFlowHolder(OtpFlowComponent component) {
        this.component = component;
    }

    /** Gives the order step its presenter, over the flow's data source and presenter. */
    public void inject(se.sollenia.core.app.otp.order.OrderOtpFragment fragment) {
        fragment.presenter = new se.sollenia.core.app.otp.order.mvp.OrderOtpPresenterImpl(component.dataSourceProvider.get(), component.presenterProvider.get());
    }
}
