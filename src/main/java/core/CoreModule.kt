package core

/** The guide details graph's core module: the graph's lazy repositories are made for it. */
class CoreModule
