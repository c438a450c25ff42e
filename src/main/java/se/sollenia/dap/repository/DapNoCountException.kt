/*
 * Wraps the failure raised while fetching the notification count, keeping it as the cause.
 */
package se.sollenia.dap.repository

internal open class DapNoCountException(cause: Exception) :
  Exception("Exception occured when fetching DAP Notifications", cause)
