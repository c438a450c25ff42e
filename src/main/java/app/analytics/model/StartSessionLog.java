/*
 * A session log with the type tag "startSession" and no fields of its own.
 */
package app.analytics.model;

import ingestion.BaseSessionLog;

public final class StartSessionLog extends BaseSessionLog {
    @Override // ingestion.BaseLog
    public final String getType() {
        return "startSession";
    }
}
