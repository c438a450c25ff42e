package se.sollenia.compose.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** An error message with one button; the button, like a tap outside, calls [onDismiss]. */
@Composable
fun ErrorDialog(
    errorTitle: String,
    errorDescription: String,
    positiveButton: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(errorTitle) },
        text = { Text(errorDescription) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(positiveButton) } },
    )
}
