package se.sollenia.core.app.payment.form;

/** A fragment that shows the payment form and hands out the component that injects it. */
public interface PaymentComponentHost {
    PaymentFormInjector getPaymentComponent();

    /** Injects the payment form's presenter. */
    interface PaymentFormInjector {
        void inject(PaymentFormFragment fragment);
    }
}
