/*
 * Forwards LockStrategy calls to a Lock, a new ReentrantLock by default; subclasses may override
 * lock only.
 */
package app.locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(private val lock: Lock = ReentrantLock()) : LockStrategy {
    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
