package kl

/** The private request an error answers, handed on with the error to its listener. */
class IkpRequest
