package repository;

/**
 * Marks the data layer's repositories; the repository interfaces extend it.
 */
public interface Repository {
}
