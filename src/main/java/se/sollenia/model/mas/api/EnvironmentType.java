package se.sollenia.model.mas.api;

/**
 * MAS Platform Environment Id.
 */
public enum EnvironmentType {
    /**
     * Production environment.
     */
    Prod,
    /**
     * Pre-production environment.
     */
    PreProd,
    /**
     * Acceptance test environment.
     */
    Acc,
    /**
     * System test environment.
     */
    Sys
}
