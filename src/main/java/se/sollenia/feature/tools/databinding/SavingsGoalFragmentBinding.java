/*
 * Binds the savings goal form. bind looks up the toolbar, four field views and submit button from
 * one ID array and casts them by position into the constructor, which also stores each field under
 * a second name. There is no inflate method, so the caller supplies a root that is already
 * inflated.
 */
package se.sollenia.feature.tools.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFieldView;
import se.sollenia.ungdom.R;

/** Binds savings_goal_fragment: the savings goal form's toolbar, its four fields and its submit button. */
public final class SavingsGoalFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SavingsGoalFieldView savingsGoalField;
    public final SavingsGoalFieldView durationField;
    public final SavingsGoalFieldView depositField;
    public final SavingsGoalFieldView accountField;
    public final SebPrimaryButton submit;
    /** The four fields under the names the form's validation (SwitchClickListener 18) reads them by. */
    public final SavingsGoalFieldView nameInput;
    public final SavingsGoalFieldView targetInput;
    public final SavingsGoalFieldView dateInput;
    public final SavingsGoalFieldView accountInput;

    public SavingsGoalFragmentBinding(LinearLayout root, Toolbar toolbar, SavingsGoalFieldView savingsGoalField, SavingsGoalFieldView durationField, SavingsGoalFieldView depositField, SavingsGoalFieldView accountField, SebPrimaryButton submit) {
        this.root = root;
        this.toolbar = toolbar;
        this.savingsGoalField = savingsGoalField;
        this.durationField = durationField;
        this.depositField = depositField;
        this.accountField = accountField;
        this.submit = submit;
        // The second names pair up by position: nameInput is savingsGoalField, targetInput is
        // durationField, dateInput is depositField and accountInput is accountField.
        this.nameInput = savingsGoalField;
        this.targetInput = durationField;
        this.dateInput = depositField;
        this.accountInput = accountField;
    }

    public static SavingsGoalFragmentBinding bind(View rootView) {
        // The order of these IDs fixes the index each view gets, and the casts below read by
        // index. Changing the order without changing the casts makes them throw
        // ClassCastException.
        int[] ids = {R.id.toolbar, R.id.savingsGoalField, R.id.durationField, R.id.depositField, R.id.accountField, R.id.submit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop throws at the first ID that has no view, so later IDs are not looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new SavingsGoalFragmentBinding((LinearLayout) rootView, (Toolbar) views[0], (SavingsGoalFieldView) views[1], (SavingsGoalFieldView) views[2], (SavingsGoalFieldView) views[3], (SavingsGoalFieldView) views[4], (SebPrimaryButton) views[5]);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
