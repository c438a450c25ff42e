/*
 * Traversal handler that finds the first descriptor a predicate accepts, stores it in an ObjectRef
 * and stops the walk once it is set.
 */
package app.descriptors

import graph.GraphTraversal
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

// Keeps the first visited descriptor accepted by the predicate and stops once one is found.
class FirstMatchFinder(result: Ref.ObjectRef<CallableMemberDescriptor?>, predicate: Function1<CallableMemberDescriptor, Boolean>) : GraphTraversal.NodeHandler<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    /**
     * Written in place, so anyone holding this ObjectRef sees the match too.
     */
    val result: Ref.ObjectRef<CallableMemberDescriptor?> = result
    val predicate: Function1<CallableMemberDescriptor, Boolean> = predicate
    final override fun result(): CallableMemberDescriptor? {
        return this.result.element
    }

    final override fun onNode(current: CallableMemberDescriptor) {
        // Once a match is stored the predicate is not called again, so later nodes cannot replace
        // it.
        if (this.result.element == null && this.predicate(current)) {
            this.result.element = current
        }
    }

    final override fun shouldContinue(current: CallableMemberDescriptor): Boolean {
        return this.result.element == null
    }
}
