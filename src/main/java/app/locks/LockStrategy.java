/*
 * Declares a lock and unlock pair for implementations to bracket work with.
 */
package app.locks;

public interface LockStrategy {
   void lock();

   void unlock();
}
