package oh

/**
 * The result type FunctionAdapter's kind 7 casts its function's value to. No caller builds that
 * kind and no member of it is read, so it carries none.
 */
interface h_2
