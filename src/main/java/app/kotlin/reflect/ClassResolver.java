package app.kotlin.reflect;

import app.kotlin.lookup.ClassLookup;

import app.kotlin.naming.ClassKey;

/**
 * Resolves a class from its key.
 */
public interface ClassResolver {

    /**
     * Takes a ClassKey and returns the matching ClassLookup.Match.
     */
    ClassLookup.Match resolve(ClassKey classId);
}
