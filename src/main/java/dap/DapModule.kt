package dap

/** Module of the digital agreement process: the graph reads its repository through this module's factory. */
class DapModule
