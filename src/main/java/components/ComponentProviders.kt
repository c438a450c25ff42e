package components

/** The app graph's Moshi and engineering preferences, under the names the guides screens give their providers. */
typealias ServiceProvider = service.MoshiProvider
typealias StorageProvider = service.EngineeringPreferencesProvider
