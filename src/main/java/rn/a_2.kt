package rn

import timber.log.Timber

/**
 * The app's Timber log under the name the core files use: [a] is the log itself, [b] and [c] the
 * planted trees, [c_2] the base of a tree, [d] the tag of the current thread. Each hands on to
 * timber.log.Timber.
 */
class a_2 {
    /** The log: each call hands on to Timber and its planted trees. */
    object Forest {
        fun b(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
        fun o(message: String, vararg args: Any?) = Timber.w(message, *args)
        fun q(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
        fun f(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)

        /** Plants a tree; it is kept in [b] until the trees are cleared. */
        fun s(tree: Timber.Tree) {
            synchronized(b) {
                b.add(tree)
                c = b.toTypedArray()
            }
            Timber.plant(tree)
        }

        /** Tags the next message. */
        fun t(tag: String) {
            Timber.tag(tag)
        }
    }

    /**
     * A tree that gets its records as l(tag, priority, message, throwable) and is asked k(priority)
     * whether it logs a priority at all. A tag set with [d] on the logging thread wins.
     */
    abstract class c_2 : Timber.Tree() {
        abstract fun k(priority: Int): Boolean

        abstract fun l(tag: String?, priority: Int, message: String, throwable: Throwable?)

        override fun isLoggable(tag: String?, priority: Int) = k(priority)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            l(threadTag.get() ?: tag, priority, message, t)
    }

    companion object {
        @JvmField
        val a = Forest

        /** The planted trees; clearing them uproots them from Timber too. */
        @JvmField
        val b: MutableList<Timber.Tree> = object : ArrayList<Timber.Tree>() {
            override fun clear() {
                super.clear()
                Timber.uprootAll()
            }
        }

        /** The planted trees as an array, as of the last plant. */
        @JvmField
        var c: Array<Timber.Tree> = arrayOf()

        private val threadTag = ThreadLocal<String?>()

        /** Tags every record logged on this thread until it is cleared with null. */
        @JvmStatic
        fun d(tag: String?) = threadTag.set(tag)
    }
}
