/*
 * Task categories: sendable, attestable or waitingForAttest.
 */
package se.sollenia.model.mas.adapter.task;

public enum TaskCategory {
    sendable,
    attestable,
    waitingForAttest;

    private TaskCategory() {
    }
}
