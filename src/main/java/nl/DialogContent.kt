package nl

/** A dialog that the backend asks the MasAdapterView to show. */
class DialogContent
