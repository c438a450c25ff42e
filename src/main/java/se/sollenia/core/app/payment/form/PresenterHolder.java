package se.sollenia.core.app.payment.form;

import injection.AccountPickerComponent;

/**
 * Lets a host hand out its account picker component, which injects the pickers it opens.
 */
public interface PresenterHolder extends PaymentComponentHost {
    AccountPickerComponent getComponent();

    @Override
    default PaymentFormInjector getPaymentComponent() {
        return getComponent();
    }
}
