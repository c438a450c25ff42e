/*
 * View callbacks for showing a MasError, dialogs, an activation-code order and an activated
 * status; it links to ActionView, which links back to ErrorView.
 */
package app.model.mas;

import dialog.DialogModel;

import link.Link;

import se.sollenia.model.mas.adapter.model.MasError;

public interface ErrorView extends Link<ActionView> {

    void showError(MasError error);

    void showMasError(MasError error);

    void showDialog(DialogModel dialog);

    void showActivationCodeOrder(androidx.viewpager2.widget.MasTripleResult activationCodeOrder);

    void showActivatedStatus(androidx.compose.material.ripple.MasResult activatedStatus);
}
