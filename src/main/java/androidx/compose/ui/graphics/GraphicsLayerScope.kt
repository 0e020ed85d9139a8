/*
 * Declares the settable drawing properties of a graphics layer, with density conversions inherited
 * from Density. Most are abstract. The defaulted ones (ambientShadowColor, compositingStrategy,
 * renderEffect, spotShadowColor) return constants and discard writes unless overridden, and size
 * reads Size.Unspecified unless an implementer supplies it.
 */
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.PlacementScopeMarker
import androidx.compose.ui.unit.Density

@PlacementScopeMarker
interface GraphicsLayerScope : Density {
    var alpha: Float

    var ambientShadowColor: Color
        get() = Color.Black
        set(value) {}

    var cameraDistance: Float

    var clip: Boolean

    var compositingStrategy: CompositingStrategy
        get() = CompositingStrategy.Auto
        set(value) {}

    var renderEffect: RenderEffect?
        get() = null
        set(value) {}

    var rotationX: Float

    var rotationY: Float

    var rotationZ: Float

    var scaleX: Float

    var scaleY: Float

    var shadowElevation: Float

    var shape: Shape

    val size: Size
        get() = Size.Unspecified

    var spotShadowColor: Color
        get() = Color.Black
        set(value) {}

    var transformOrigin: TransformOrigin

    var translationX: Float

    var translationY: Float
}
