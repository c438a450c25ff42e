package toggle

/** The feature switches of app.accountformat.FeatureController under the name these callers use. */
typealias FeatureToggle = app.accountformat.FeatureController
