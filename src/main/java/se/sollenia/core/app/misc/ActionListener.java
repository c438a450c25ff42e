/*
 * Single-method callback; CompanyPickerPresenter takes one through setDialogListener.
 */
package se.sollenia.core.app.misc;

public interface ActionListener {
    void onAction();
}
