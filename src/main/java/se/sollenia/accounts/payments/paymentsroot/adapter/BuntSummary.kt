/*
 * Subclasses supply four string resources, and formatSummary picks one of them from the task and
 * file counts. Both counts are first formatted with plurals. The empty resource is used when both
 * counts are zero, the both-format resource with two arguments when both are positive, and
 * otherwise the task or file resource alone. For example, 3 tasks and 0 files use taskStringRes
 * with the task plural.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

import android.content.Context
import se.sollenia.ungdom.R

abstract class BuntSummary constructor(
        val bothFormatStringRes: Int,
        val taskStringRes: Int,
        val fileStringRes: Int,
        val emptyStringRes: Int) {
    
    fun formatSummary(context: Context, taskCount: Int, fileCount: Int): String {
        val taskCountStr = context.getResources().getQuantityString(R.plurals.bunt_tasks_count,
                taskCount, taskCount)
        val fileCountStr = context.getResources().getQuantityString(R.plurals.bunt_files_count,
                fileCount, fileCount)
        return when {
            taskCount == 0 && fileCount == 0 -> {
                context.getString(emptyStringRes)
            }
            taskCount > 0 && fileCount > 0 -> {
                context.getString(bothFormatStringRes, taskCountStr, fileCountStr)
            }
            taskCount > 0 -> {
                context.getString(taskStringRes, taskCountStr)
            }
            fileCount > 0 -> {
                context.getString(fileStringRes, fileCountStr)
            }
            else -> {
                ""
            }
        }
    }

}
