package yc

/**
 * The result type FunctionAdapter's default kind casts its function's value to. No caller builds
 * that kind and no member of it is read, so it carries none.
 */
interface a_2<T>
