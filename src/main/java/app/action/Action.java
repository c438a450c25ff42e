package app.action;

/** A task the app runs later, such as a list refresh: a Runnable under the name its tasks implement. */
public interface Action extends Runnable {
}
