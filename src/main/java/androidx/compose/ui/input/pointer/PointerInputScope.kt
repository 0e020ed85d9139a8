/*
 * Gives pointer-input handlers the area size, view configuration and density, and runs handler
 * code through awaitPointerEventScope, which suspends and returns the block's result R.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

interface PointerInputScope : Density {
    /**
     * Integer IntSize, unlike the float Size used for extendedTouchPadding.
     */
    val size: IntSize

    /**
     * Defaults to zero; interceptOutOfBoundsChildEvents below ignores writes and reads false
     * unless overridden.
     */
    val extendedTouchPadding: Size
        get() = Size(0f, 0f)

    val viewConfiguration: ViewConfiguration

    var interceptOutOfBoundsChildEvents: Boolean
        get() = false
        set(value) {}

    suspend fun <R> awaitPointerEventScope(
        block: suspend AwaitPointerEventScope.() -> R
    ): R
}
