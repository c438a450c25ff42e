package se.sollenia.quicktransfer.p27.mvp;

import java.math.BigDecimal;

import app.presenter.BaseView;

/**
 * Presentation method contract (calling from view).
 *
 * Use when interacting with the presentation layer.
 */
public interface P27QuickTransferFormPresenter extends BaseView<P27QuickTransferView> {
    /**
     * Use this to make a transaction
     * @param fromAccount account to transfer from
     * @param toAccount account to transfer to
     * @param amount amount to transfer
     * @param message payment message
     */
    void transfer(TransferAccount fromAccount, TransferAccount toAccount, BigDecimal amount, String message);
}
