package se.sollenia.core.app.payment.add;

import android.content.res.Resources;
import events.AlertMessage;
import bunt.Bunt;
import app.presenter.BaseListView;
import se.sollenia.core.app.payment.ocr.QRScanResult;
import se.sollenia.common.util.Link;
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * View for adding a payment. showProgress/hideProgress and showLoading/hideLoading are separate
 * pairs, so a hide only affects the indicator its own show turned on.
 */
public interface AddPaymentView extends BaseListView {
  void showProgress();

  void onError(Throwable error);

  void showConfirmation(String title, String message);

  void showMessage(String message);

  void showAccounts(AlertMessage alertMessage);

  void showInvoice(Bunt bunt);

  void showQrError(QRScanResult.SebQRInvoiceError.ErrorCode errorCode);

  void showTitle(String title);

  void showLoading();

  void hideLoading();

  void showQrResult(BuntSummary bunt);

  /**
   * The flags choose whether the account drop-down opens and whether the form scrolls to the OCR
   * input once the task is shown.
   */
  void showTask(SebTask sebTask, boolean showAccountDropDownPopup, boolean shouldScrollToOcrInput);

  void showSigningError(SigningErrorHandler.SigningErrorResult errorResult);

  void hideProgress();

  /** Opens the contract link the form shows (AddPaymentFragment); the P27 form shows none, so there nothing opens. */
  default void launchContract(Link url) {}

  /** The translucent theme both payment screens give (they override it). */
  Resources.Theme getTranslucentTheme();
}
