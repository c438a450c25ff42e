/*
 * An activity that finishes itself at once in onCreate and sets no layout of its own.
 */
package se.sollenia.core.app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CallbackActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
