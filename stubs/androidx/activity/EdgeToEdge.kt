// Stand-in for androidx.activity's enableEdgeToEdge() (activity 1.8+), missing from the activity 1.3.1 this build uses.
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Lets the content draw behind transparent status and navigation bars; the screen then pads its
 * content from the window insets itself.
 */
fun ComponentActivity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
