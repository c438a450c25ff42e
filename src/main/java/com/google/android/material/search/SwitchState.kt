package com.google.android.material.search

import android.widget.CompoundButton

/** A switch's checked state under the name the share kind (ScreenClickDispatcher 24) reads it by. */
internal fun CompoundButton.isOn(): Boolean = isChecked
