/*
 * A Runnable whose run method does nothing.
 */
package se.sollenia.model.mas.adapter;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
