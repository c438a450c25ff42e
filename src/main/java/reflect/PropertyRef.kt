package reflect

/** A delegated property as the Java preference writers name it: its place ([index]) in its owner's table. */
class PropertyRef<T>(val index: Int)
