/*
 * Immutable pairing of a SebBuntTask with a forceReload flag, both set once in the constructor.
 */
package app.task2;

import se.sollenia.model.mas.adapter.task.SebBuntTask;

public final class BuntTaskRequest {
    public final boolean forceReload;
    public final SebBuntTask task;

    public BuntTaskRequest(SebBuntTask sebBuntTask, boolean forceReload) {
        this.task = sebBuntTask;
        this.forceReload = forceReload;
    }
}
