package se.sollenia.quicktransfer.mvp;

import java.math.BigDecimal;

import app.presenter.BaseView;

import se.sollenia.core.app.util.CashAccount;

/**
 * Presentation method contract (calling from view).
 *
 * Use when interacting with the presentation layer.
 */
public interface QuickTransferFormPresenter extends BaseView<QuickTransferView> {
    /**
     * Use this to make a transaction
     * @param fromAccount account to transfer from
     * @param toAccount account to transfer to
     * @param amount amount to transfer
     * @param message payment message
     */
    void transfer(CashAccount fromAccount, CashAccount toAccount, BigDecimal amount, String message);
}
