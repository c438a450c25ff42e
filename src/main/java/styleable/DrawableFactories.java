package styleable;

import app.progress.ComponentFactory;
import app.progress.DotDrawable;
import se.sollenia.ungdom.R;

/**
 * The attribute sets that the payment form's rows and the donut chart read from their layouts, and the pager indicators' dot factories.
 */
public final class DrawableFactories {
    /** Editable flag, label and value of a form row, in that index order. */
    public static final int[] FORM_FIELD_STYLEABLE = R.styleable.FormFieldView;

    /** The hint of an editable form row. */
    public static final int[] EDITABLE_FIELD_STYLEABLE = R.styleable.EditableFormFieldView;

    /** The donut chart's attribute set (it reads none yet). */
    public static final int[] ATTRS = R.styleable.DonutChart;

    /** The dots of a pager indicator (the overview's cards, the onboarding pages): plain dots. */
    public static final ComponentFactory PAGER_INDICATOR = DotDrawable::new;

    /** The pager indicator's default dots, as PagerIndicatorView draws them unless told otherwise. */
    public static final ComponentFactory DEFAULT = PAGER_INDICATOR;

    private DrawableFactories() {
    }
}
