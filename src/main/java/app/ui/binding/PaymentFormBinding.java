/*
 * Binds the payment form layout. inflate inflates it without a parent and hands the tree to bind.
 * bind looks up every required child by ID and either builds the binding or throws. Lookups are
 * nested in a fixed order, and the current ID is recorded in i so the final exception names the
 * first view that was not found. The ISK tax warning is an included layout that is checked for its
 * own left color bar, and a failure there raises a separate exception. The root LinearLayout also
 * serves as formLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding2.IskTaxWarningBinding;

import se.sollenia.core.app.payment.form.DateFieldView;
import se.sollenia.core.app.payment.form.EditableFormFieldView;
import se.sollenia.core.app.payment.form.FormFieldView;
import se.sollenia.core.app.payment.form.MessageFieldView;
import se.sollenia.core.app.payment.form.NoteFieldView;
import se.sollenia.core.app.payment.form.SaveRecipientView;
import se.sollenia.ungdom.R;

public final class PaymentFormBinding implements androidx.viewbinding.ViewBinding {
    public final EditableFormFieldView amountField;

    public final LinearLayout bottomContainer;

    public final DateFieldView dateField;

    public final IskTaxWarningBinding iskTaxWarning;

    public final MessageFieldView messageField;

    public final NoteFieldView noteField;

    public final FormFieldView receiverField;

    public final SaveRecipientView saveRecipient;

    public final FormFieldView senderField;

    public final LinearLayout rootView;

    /**
     * Not a separate child: bind passes the root LinearLayout both as rootView and as this field.
     */
    public final LinearLayout formLayout;

    public final LinearLayout topContainer;

    public PaymentFormBinding(LinearLayout rootView, EditableFormFieldView amountField, LinearLayout bottomContainer, DateFieldView dateField, LinearLayout formLayout, IskTaxWarningBinding iskTaxWarning, MessageFieldView messageField, NoteFieldView noteField, FormFieldView receiverField, SaveRecipientView saveRecipient, FormFieldView senderField, LinearLayout topContainer) {
        this.rootView = rootView;
        this.amountField = amountField;
        this.bottomContainer = bottomContainer;
        this.dateField = dateField;
        this.formLayout = formLayout;
        this.iskTaxWarning = iskTaxWarning;
        this.messageField = messageField;
        this.noteField = noteField;
        this.receiverField = receiverField;
        this.saveRecipient = saveRecipient;
        this.senderField = senderField;
        this.topContainer = topContainer;
    }

    /**
     * With no parent and attachToRoot false, the inflated root is returned unattached and passed
     * straight to bind.
     */
    public static PaymentFormBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_payment_form, null, false));
    }

    /**
     * Example: if amount_field and bottom_container are found but date_field is not, i already
     * holds R.id.date_field when the nesting falls through. The final exception therefore names
     * date_field.
     */
    public static PaymentFormBinding bind(View view) {
        int i = R.id.amount_field;
        EditableFormFieldView amountField = (EditableFormFieldView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.amount_field);
        if (amountField != null) {
            i = R.id.bottom_container;
            LinearLayout bottomContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bottom_container);
            if (bottomContainer != null) {
                i = R.id.date_field;
                DateFieldView dateField = (DateFieldView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.date_field);
                if (dateField != null) {
                    // The root cast runs only after the first three lookups succeed. It throws
                    // ClassCastException if the view is not a LinearLayout.
                    LinearLayout rootView = (LinearLayout) view;
                    i = R.id.isk_tax_warning;
                    View iskTaxWarningView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.isk_tax_warning);
                    if (iskTaxWarningView != null) {
                        // Searched inside the included warning layout rather than the form root,
                        // because the color bar is a child of that layout.
                        final View leftColorBar = androidx.viewbinding.ViewBindings.findChildViewById(iskTaxWarningView, R.id.left_color_bar);
                        if (leftColorBar != null) {
                            // i is never set to left_color_bar, so a missing color bar cannot use
                            // the shared throw and is reported from the else branch instead.
                            final IskTaxWarningBinding iskTaxWarning = new IskTaxWarningBinding((LinearLayout) iskTaxWarningView, leftColorBar, 3);
                            i = R.id.message_field;
                            MessageFieldView messageField = (MessageFieldView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.message_field);
                            if (messageField != null) {
                                i = R.id.note_field;
                                NoteFieldView noteField = (NoteFieldView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.note_field);
                                if (noteField != null) {
                                    i = R.id.receiver_field;
                                    FormFieldView receiverField = (FormFieldView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.receiver_field);
                                    if (receiverField != null) {
                                        i = R.id.save_recipient;
                                        SaveRecipientView saveRecipient = (SaveRecipientView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.save_recipient);
                                        if (saveRecipient != null) {
                                            i = R.id.sender_field;
                                            FormFieldView senderField = (FormFieldView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.sender_field);
                                            if (senderField != null) {
                                                i = R.id.top_container;
                                                LinearLayout topContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.top_container);
                                                if (topContainer != null) {
                                                    // rootView fills both the root and the formLayout
                                                    // parameters.
                                                    return new PaymentFormBinding(rootView, amountField, bottomContainer, dateField, rootView, iskTaxWarning, messageField, noteField, receiverField, saveRecipient, senderField, topContainer);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Resolves the name through the warning view's resources, because i
                            // does not hold this ID.
                            throw new NullPointerException("Missing required view with ID: ".concat(iskTaxWarningView.getResources().getResourceName(R.id.left_color_bar)));
                        }
                    }
                }
            }
        }
        // Reached when any lookup other than left_color_bar returns null, including the warning
        // include itself. At that point i holds the ID of the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
