/*
 * Wraps the private "OnemoneyPrefs" preferences file and holds an editor slot that callers set
 * before writing.
 */
package app.dialog

import android.content.Context
import android.content.SharedPreferences

class AppPrefs(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("OnemoneyPrefs", Context.MODE_PRIVATE)
    var editor: SharedPreferences.Editor? = null
}
