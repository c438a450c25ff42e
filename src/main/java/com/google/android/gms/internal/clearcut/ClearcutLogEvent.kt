package com.google.android.gms.internal.clearcut

/**
 * The program's own log-event class under this library package (not part of play-services-clearcut):
 * the event MasProfileListener.onProfileClearcutEvent hands on.
 */
class ClearcutLogEvent
