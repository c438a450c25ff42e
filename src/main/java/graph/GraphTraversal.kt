package graph

/** Depth-first traversal of a graph of nodes. */
object GraphTraversal {
    /** Sees each visited node; shouldContinue decides whether the walk goes on below it, result gives the outcome. */
    abstract class NodeHandler<N, R> {
        abstract fun result(): R

        abstract fun onNode(current: N)

        abstract fun shouldContinue(current: N): Boolean
    }
}
