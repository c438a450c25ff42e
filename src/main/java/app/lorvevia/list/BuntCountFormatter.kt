/*
 * Builds a one-line summary from task and file counts using string resources supplied by
 * subclasses, plus a label style for the caller. Both counts are always formatted as plurals
 * first. The summary format is then picked by which of the counts are positive.
 */
package app.lorvevia.list

import android.content.Context
import androidx.annotation.StyleRes
import se.sollenia.ungdom.R

abstract class BuntCountFormatter(
    val summaryFormatRes: Int,
    val taskStringRes: Int,
    val fileStringRes: Int,
    @get:StyleRes val labelStyleRes: Int,
) {

    fun formatSummary(context: Context, taskCount: Int, fileCount: Int): String {
        val taskFormatArg = formatTasksCount(context, taskCount)
        val fileFormatArg = formatFilesCount(context, fileCount)
        // For example, 2 tasks and 0 files use taskStringRes with the tasks plural, while zero or
        // negative counts for both give an empty string.
        return when {
            taskCount > 0 && fileCount > 0 -> context.getString(summaryFormatRes, taskFormatArg, fileFormatArg)
            taskCount > 0 -> context.getString(taskStringRes, taskFormatArg)
            fileCount > 0 -> context.getString(fileStringRes, fileFormatArg)
            else -> ""
        }
    }

    open fun formatTasksCount(context: Context, taskCount: Int): Any {
        return context.resources.getQuantityString(R.plurals.bunt_tasks_count, taskCount, taskCount)
    }

    open fun formatFilesCount(context: Context, fileCount: Int): Any {
        return context.resources.getQuantityString(R.plurals.bunt_files_count, fileCount, fileCount)
    }
}
