package factories

/** The module of the signing graph: ProviderFactory and ServiceFactory take it for their id 0 (the signing repository and API). */
class DrawableFactories
