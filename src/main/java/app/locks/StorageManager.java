/*
 * Declares eight factories returning types from kotlin-reflect's internal storage package. Four
 * take a single Function0 or Function1, and the two cache factories take nothing.
 * createLazyValueWithDefault also takes an EmptyList, and createLazyValueWithPostCompute takes a
 * Function0 and two Function1 values.
 */
package app.locks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public interface StorageManager {
   LockBasedStorageManager.f createLazyValue(Function0 computable);

   kotlin.reflect.jvm.internal.impl.storage.a_2 createLazyValueWithDefault(EmptyList defaultValue, Function0 computable);

   LockBasedStorageManager.c_2 createCache();

   LockBasedStorageManager.b_2 createNullableCache();

   LockBasedStorageManager.k_2 createMemoizedFunction(Function1 compute);

   LockBasedStorageManager.h_2 createNullableLazyValue(Function0 computable);

   LockBasedStorageManager.j_2 createMemoizedNullableFunction(Function1 compute);

   kotlin.reflect.jvm.internal.impl.storage.b_2 createLazyValueWithPostCompute(Function0 computable, Function1 onRecursiveCall, Function1 postCompute);
}
