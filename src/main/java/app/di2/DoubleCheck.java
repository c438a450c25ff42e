/*
 * Memoizes a provider so that its delegate is called at most once and every later get() returns
 * the same object. It uses double-checked locking: a volatile read of instance skips the lock once
 * a value is set, and the synchronized block checks again before computing. wrap and provider
 * return an existing DoubleCheck instead of wrapping it again.
 */
package app.di2;

import inject.Provider;

public final class DoubleCheck<T> implements Provider<T> {
   /**
    * Sentinel for "not computed yet", so a delegate that returns null is still stored and is not
    * called again.
    */
   public static final Object UNINITIALIZED = new Object();
   public volatile Provider<T> delegate;
   public volatile Object instance;

   public DoubleCheck(ScopedProvider provider) {
      super();
      this.instance = UNINITIALIZED;
      this.delegate = (Provider)provider;
   }

   public static Provider wrap(ScopedProvider provider) {
      boolean isDoubleCheck;
      if((Object)provider instanceof DoubleCheck) {
         isDoubleCheck = true;
      } else {
         isDoubleCheck = false;
      }

      Object result;
      if(isDoubleCheck) {
         result = provider;
      } else {
         result = new DoubleCheck(provider);
      }

      return (Provider)result;
   }

   /**
    * The same memoizing wrapper for any provider, the graph's raw indexed factories included (the
    * caller's type picks T); an existing DoubleCheck is returned as is.
    */
   @SuppressWarnings("unchecked")
   public static <T> Provider<T> provider(javax.inject.Provider<? super T> delegate) {
      if(delegate instanceof DoubleCheck) {
         return (DoubleCheck<T>)delegate;
      }
      return new DoubleCheck<T>((ScopedProvider<T>)() -> (T)delegate.get());
   }

   @Override
   public final T get() {
      Object result = this.instance;
      Object uninitialized = DoubleCheck.UNINITIALIZED;
      if(result == uninitialized) {
         synchronized(this) {
            result = this.instance;
            if(result == uninitialized) {
               result = this.delegate.get();
               Object current = this.instance;
               // The delegate may have set the instance while computing it
               if(current != uninitialized && current != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                        + current + " & " + result + ". This is likely due to a circular dependency.");
               }
               this.instance = result;
               // Dropping the delegate after the value is stored releases it and whatever it
               // references.
               this.delegate = null;
            }
         }
      }
      return (T)result;
   }
}
