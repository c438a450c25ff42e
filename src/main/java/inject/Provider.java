package inject;

/**
 * Gives an instance of T on each get(); the providers of the hand-written dependency graph.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
