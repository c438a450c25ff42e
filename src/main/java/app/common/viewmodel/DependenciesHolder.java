package app.common.viewmodel;

/**
 * Implemented by whatever owns the AppDependencies container, so callers reach it through this
 * type.
 */
public interface DependenciesHolder {
    /** Retrieves dependencies container. */
    AppDependencies getAppDependencies();
}
