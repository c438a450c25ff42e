/*
 * Handles uncaught coroutine exceptions by logging each one together with its coroutine context,
 * while a CancellationException is passed over without a log line.
 */
package app.di4;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import logging.Logger;

public final class SessionExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
  public SessionExceptionHandler() {
    // The key makes a coroutine context that contains this element return it as its exception
    // handler.
    super(CoroutineExceptionHandler.Key);
  }

  @Override
  public final void handleException(CoroutineContext context, Throwable exception) {
    if (!(exception instanceof CancellationException)) {
      Logger.logger.error(exception, "Exception in session timeout scope, context: "+context);
    }
  }
}
