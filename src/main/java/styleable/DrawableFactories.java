package styleable;

import se.sollenia.ungdom.R;

/**
 * The attribute sets that the payment form's rows and the donut chart read from their layouts.
 */
public final class DrawableFactories {
    /** Editable flag, label and value of a form row, in that index order. */
    public static final int[] FORM_FIELD_STYLEABLE = R.styleable.FormFieldView;

    /** The hint of an editable form row. */
    public static final int[] EDITABLE_FIELD_STYLEABLE = R.styleable.EditableFormFieldView;

    /** The donut chart's attribute set (it reads none yet). */
    public static final int[] ATTRS = R.styleable.DonutChart;

    private DrawableFactories() {
    }
}
