/*
 * An IOException that carries a message and an optional NoSuchElementException as its cause.
 */
package se.sollenia.network.demo

import java.io.IOException
import java.util.NoSuchElementException

class DemoModeMissingDataException(message: String?, cause: NoSuchElementException?) : IOException(message, cause)
