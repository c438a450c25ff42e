/*
 * Kinds of note, each with a maximum length: 20 characters for payments and 12 for transfers. Both
 * kinds share the same input type value.
 */
package se.sollenia.core.app.payment.form;

public enum NoteType {
    PAYMENT(20),
    TRANSFER(12);

    private final int inputType = 540673;
    private final int maxLength;

    NoteType(int maxLength) {
        this.maxLength = maxLength;
    }

    public final int getInputType() {
        return this.inputType;
    }

    public final int getMaxLength() {
        return this.maxLength;
    }
}
