/*
 * ConstraintWidget that holds other widgets in a growable array filled through add. collectWidgets
 * registers them with a LayoutPass and then hands each one to WidgetLayout.collect.
 */
package app.ui.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import app.layout.LayoutPass;
import app.layout.WidgetLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ArrayWidgetGroup extends ConstraintWidget implements WidgetCollection {
    /**
     * Only the first widgetCount slots are live; capacity starts at 4 and doubles when full.
     */
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;
    @Override
    public void copy(ConstraintWidget widget, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(widget, map);
        ArrayWidgetGroup converter = (ArrayWidgetGroup)widget;
        // The count is reset and each source child is re-added through its counterpart in map. A
        // child absent from map yields null, which add skips.
        this.widgetCount = 0;
        int count = converter.widgetCount;
        for (int i = 0; i < count; i++) {
            add(map.get(converter.widgets[i]));
        }
    }

    @Override
    public void reset() {

    }

    public final void collectWidgets(int itemDirection, LayoutPass layoutPass, ArrayList items) {
        int iSize = this.widgetCount;
        for (int i = 0; i < iSize; i++) {
            ConstraintWidget widget = this.widgets[i];
            // Each widget is added to layoutPass.widgets only if it is not already there, for
            // example from another group.
            if (!layoutPass.widgets.contains(widget)) {
                layoutPass.widgets.add(widget);
            }
        }
        for (int i = 0; i < this.widgetCount; i++) {
            WidgetLayout.collect(this.widgets[i], itemDirection, items, layoutPass);
        }
    }

    @Override
    public final void clear() {
        this.widgetCount = 0;
        Arrays.fill(this.widgets, null);
    }

    @Override
    public final void add(ConstraintWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        // Growth example: with 4 widgets in a length-4 array, the check is 5 > 4, so a fifth
        // widget makes the array copy into length 8.
        if (this.widgetCount + 1 > this.widgets.length) {
            this.widgets = Arrays.copyOf(this.widgets, this.widgets.length * 2);
        }
        this.widgets[this.widgetCount] = widget;
        this.widgetCount++;
    }
}
