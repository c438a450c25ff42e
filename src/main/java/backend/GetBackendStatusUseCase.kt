package backend

/** The back end's status use case, under the name the login carousel imports. */
typealias GetBackendStatusUseCase = features.GetBackendStatusUseCase
