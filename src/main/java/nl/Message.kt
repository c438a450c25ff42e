package nl

/** A message that the backend asks the MasAdapterView to show. */
class Message
