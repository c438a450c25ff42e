/*
 * Holds a list field that starts as Kotlin's shared empty list.
 */
package app.di2;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ListHolder<T> {
   public List items = EmptyList.INSTANCE;
}
