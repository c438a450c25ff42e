/*
 * Measures constraint-layout widgets through a measurer callback and copies the results back onto
 * each widget, reusing one MeasureResult for every call. applyMeasuredSize sets a layout's size
 * while keeping its e0 and f0 values, then updates the container given at construction.
 * collectMatchConstraintWidgets gathers the children that have a MATCH_CONSTRAINT dimension into a
 * reused list.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintMeasurer {

    /**
     * Has no methods. measure still casts whatever it receives to ConstraintLayout.b_2, so any
     * other implementation throws ClassCastException there.
     */
    public static interface Measurer {}

    /**
     * Carries the behaviours and sizes the measurer reads. After the callback, measuredWidth,
     * measuredHeight, hasBaseline, baseline and measureComplete are read back.
     */
    public static final class MeasureResult {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public boolean hasBaseline;
        public int baseline;
        public int measuredWidth;
        public int measuredHeight;
        public boolean measureComplete;
        public int measureStrategy;
    }
    
    public final boolean measure(int measureStrategy, ConstraintWidget constraintWidget, Measurer measurer) {
        ConstraintWidget.DimensionBehaviour[] dimensionBehaviourArr = constraintWidget.V;
        // Entries 0 and 1 of the widget's V array become the horizontal and vertical behaviours.
        measureResult.horizontalBehavior = dimensionBehaviourArr[0];
        measureResult.verticalBehavior = dimensionBehaviourArr[1];
        measureResult.width = constraintWidget.u();
        measureResult.height = constraintWidget.o();
        boolean baselinePositive = false;
        measureResult.measureComplete = false;
        measureResult.measureStrategy = measureStrategy;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = measureResult.horizontalBehavior;
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatch = dimensionBehaviour == matchConstraint;
        boolean verticalMatch = measureResult.verticalBehavior == matchConstraint;
        boolean horizontalRatio = horizontalMatch && constraintWidget.Z > 0.0f;
        boolean verticalRatio = verticalMatch && constraintWidget.Z > 0.0f;
        int[] matchDefaults = constraintWidget.u;
        // A match-constraint dimension with Z above 0 and a u entry of 4 is reported to the
        // measurer as FIXED. For example, a horizontal MATCH_CONSTRAINT with Z 1.5 and u[0] of 4
        // becomes FIXED, while u[0] of 0 leaves it MATCH_CONSTRAINT.
        if (horizontalRatio && matchDefaults[0] == 4) {
            measureResult.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measureResult.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        ((ConstraintLayout.b_2) measurer).b(constraintWidget, measureResult);
        constraintWidget.R(measureResult.measuredWidth);
        constraintWidget.O(measureResult.measuredHeight);
        // F is first set from hasBaseline and then replaced by the later assignment, so it ends
        // true only when the baseline is positive; a baseline of 0 leaves it false.
        constraintWidget.F = measureResult.hasBaseline;
        int baseline = measureResult.baseline;
        constraintWidget.d0 = baseline;
        if (baseline > 0) {
            baselinePositive = true;
        }
        constraintWidget.F = baselinePositive;
        // The strategy is reset to 0 after the callback. measureComplete keeps whatever the
        // measurer wrote, or false from before the call.
        measureResult.measureStrategy = 0;
        return measureResult.measureComplete;
    }

    public final void applyMeasuredSize(d_2 layout, int level, int width, int height) {
        // e0 and f0 are cleared while R and O run and then restored, with negatives raised to 0.
        // An old e0 of -5 comes back as 0, and 30 comes back as 30.
        int oldMinWidth = layout.e0;
        int oldMinHeight = layout.f0;
        layout.e0 = 0;
        layout.f0 = 0;
        layout.R(width);
        layout.O(height);
        if (oldMinWidth < 0) {
            layout.e0 = 0;
        } else {
            layout.e0 = oldMinWidth;
        }
        if (oldMinHeight < 0) {
            layout.f0 = 0;
        } else {
            layout.f0 = oldMinHeight;
        }
        // The level and the U call go to the container field, not to the layout argument.
        this.container.z0 = level;
        this.container.U();
    }

    public final void collectMatchConstraintWidgets(d_2 layout) {
        matchWidgets.clear();
        int size = layout.w0.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = layout.w0.get(i);
            ConstraintWidget.DimensionBehaviour[] dimensionBehaviourArr = constraintWidget.V;
            if (dimensionBehaviourArr[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || dimensionBehaviourArr[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchWidgets.add(constraintWidget);
            }
        }
        // Sets b on y0 after the scan, even when no widget was added.
        layout.y0.b = true;
    }

    public ConstraintMeasurer(d_2 container) {
        this.container = container;
    }

    public final MeasureResult measureResult = new MeasureResult();

    public final d_2 container;

    /**
     * Cleared at the start of each collection, so it holds only the result of the last call.
     */
    public final ArrayList<ConstraintWidget> matchWidgets = new ArrayList<>();

}
