package se.sollenia.core.app.payment.form;

import android.text.InputType;

/**
 * Message kinds of a payment, each carrying a length limit and keyboard input type. OCR allows 25
 * digits, a transfer 12 characters on one line, and a payment 100 characters over several lines,
 * with no suggestions for either text kind.
 */
public enum MessageType {
  OCR(25, InputType.TYPE_CLASS_NUMBER),
  TRANSFER(12, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT),
  PAYMENT(100, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);

  private final int maxLength;
  private final int inputType;

  private MessageType(int maxLength, int inputType) {
    this.maxLength = maxLength;
    this.inputType = inputType;
  }

  public final int getInputType() {
    return inputType;
  }

  public final int getMaxLength() {
    return maxLength;
  }
}
