/*
 * Contract for widget containers with add, reset and clear; ArrayWidgetGroup implements it.
 */
package app.ui.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public abstract interface WidgetCollection {
   public abstract void add(ConstraintWidget widget);
   public abstract void reset();
   public abstract void clear();
}
