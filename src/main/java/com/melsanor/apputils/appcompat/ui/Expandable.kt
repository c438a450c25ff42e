package com.melsanor.apputils.appcompat.ui

/** A view that shows itself expanded or collapsed, as a bottom sheet's behaviour tells it. */
interface Expandable {
    fun setExpanded(expanded: Boolean)
}
