package com.squareup.moshi

import okio.BufferedSource

/**
 * The program's own helper under this library package (not part of Moshi): the JSON reader over a
 * response body's source, which the proxy hands to each response's parseBody.
 */
fun t_2(source: BufferedSource): JsonReader = JsonReader.of(source)
