/*
 * A named log whose type tag is "page"; it adds no fields.
 */
package app.analytics.model;

public final class PageLog extends NamedLog {
    @Override // ingestion.BaseLog
    public final String getType() {
        return "page";
    }
}
