/*
 * DependencyNode subclass that adds nothing and only passes its WidgetRun to the parent
 * constructor.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public final class WidgetRunPass extends androidx.constraintlayout.core.widgets.analyzer.DependencyNode {
    public WidgetRunPass(WidgetRun widgetRun) {
        super(widgetRun);
    }
}
