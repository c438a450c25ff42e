package kl

/** The company request an error answers, handed on with the error to its listener. */
class IkfRequest
