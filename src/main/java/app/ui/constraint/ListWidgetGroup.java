/*
 * ConstraintWidget that keeps child widgets in an ArrayList. Its J override passes the same
 * SolverCache to each child after its own superclass call, and G empties the child list before the
 * superclass G runs.
 */
package app.ui.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import solver.SolverCache;

public class ListWidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();
    @Override
    public  void G() {
        this.children.clear();
        super.G();
    }

    @Override
    public final void J(SolverCache optimizer) {
        super.J(optimizer);
        // The size is read once, so children added during the loop are not visited.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).J(optimizer);
        }
    }

    public void updateChildren() {
        if (this.children == null) {
            return;
        }
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = this.children.get(i);
            if (widget instanceof ListWidgetGroup) {
                ((ListWidgetGroup) widget).updateChildren();
            }
        }
    }
}
