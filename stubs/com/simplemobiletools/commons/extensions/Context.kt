// Stand-in for the Simple Mobile Tools commons extension: when the app's stored "use English"
// setting is on, its resources switch to English.
package com.simplemobiletools.commons.extensions

import android.content.Context
import java.util.Locale

const val PREFS_KEY = "Prefs"
const val USE_ENGLISH = "use_english"

fun Context.checkUseEnglish() {
    if (getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).getBoolean(USE_ENGLISH, false)) {
        val config = resources.configuration
        config.setLocale(Locale.ENGLISH)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
