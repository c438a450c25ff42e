package rn

import timber.log.Timber

/**
 * The app's Timber log under the name the core files use: [log] is the log itself, [trees] and [treeArray] the
 * planted trees, [TaggedTree] the base of a tree, [setThreadTag] the tag of the current thread. Each hands on to
 * timber.log.Timber.
 */
class TimberLog {
    /** The log: each call hands on to Timber and its planted trees. */
    object Forest {
        fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
        fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
        fun w(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
        fun e(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)

        /** Plants a tree; it is kept in [trees] until the trees are cleared. */
        fun plant(tree: Timber.Tree) {
            synchronized(trees) {
                trees.add(tree)
                treeArray = trees.toTypedArray()
            }
            Timber.plant(tree)
        }

        /** Tags the next message. */
        fun tag(tag: String) {
            Timber.tag(tag)
        }
    }

    /**
     * A tree that gets its records as logRecord(tag, priority, message, throwable) and is asked logsPriority(priority)
     * whether it logs a priority at all. A tag set with [setThreadTag] on the logging thread wins.
     */
    abstract class TaggedTree : Timber.Tree() {
        abstract fun logsPriority(priority: Int): Boolean

        abstract fun logRecord(tag: String?, priority: Int, message: String, throwable: Throwable?)

        override fun isLoggable(tag: String?, priority: Int) = logsPriority(priority)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            logRecord(threadTag.get() ?: tag, priority, message, t)
    }

    companion object {
        @JvmField
        val log = Forest

        /** The planted trees; clearing them uproots them from Timber too. */
        @JvmField
        val trees: MutableList<Timber.Tree> = object : ArrayList<Timber.Tree>() {
            override fun clear() {
                super.clear()
                Timber.uprootAll()
            }
        }

        /** The planted trees as an array, as of the last plant. */
        @JvmField
        var treeArray: Array<Timber.Tree> = arrayOf()

        private val threadTag = ThreadLocal<String?>()

        /** Tags every record logged on this thread until it is cleared with null. */
        @JvmStatic
        fun setThreadTag(tag: String?) = threadTag.set(tag)
    }
}
