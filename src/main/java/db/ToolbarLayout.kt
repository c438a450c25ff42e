package db

import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

/** Lays the toolbar above the content that follows it, so its shadow falls on that content. */
fun Modifier.toolbarLayout(): Modifier = zIndex(1f)
