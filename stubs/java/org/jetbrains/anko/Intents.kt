// Replacement for Anko commons' startActivity: only the member this app calls, written from its
// callers, which pass String, Int and Parcelable (or null) values; each pair becomes an extra.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value as Parcelable?)
        }
    }
    startActivity(intent)
}
