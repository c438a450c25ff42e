package ingestion;

/** A log that marks a step of the analytics session, such as its start. */
public abstract class BaseSessionLog extends BaseLog {
}
