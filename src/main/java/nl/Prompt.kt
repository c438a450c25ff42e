package nl

/** A prompt that the backend asks the MasAdapterView to show. */
class Prompt
