// Stand-in for Jetpack Compose UI (androidx.compose.ui): its served builds need newer AndroidX than this build pins.
package androidx.compose.ui.layout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface PlacementScopeMarker {
}
