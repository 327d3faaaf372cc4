/*
 * Calls checkUseEnglish when the application process starts, before any activity.
 */
package com.belvoza.flashlight

import android.app.Application
import com.simplemobiletools.commons.extensions.checkUseEnglish

open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        checkUseEnglish()
    }
}
