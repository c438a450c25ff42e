package com.squareup.moshi

import okio.BufferedSource

/**
 * The program's own helper under this library package (not part of Moshi): the JSON reader over a
 * response body's source, which the proxy hands to each response's parseBody. An empty body (a
 * 204's, such as a good one-time code's) reads as an empty object: an answer with no fields.
 */
fun bodyJsonReader(source: BufferedSource): JsonReader = JsonReader.of(if (source.exhausted()) okio.Buffer().writeUtf8("{}") else source)
