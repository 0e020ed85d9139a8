// Stand-in for Jetpack Compose UI (androidx.compose.ui): its served builds need newer AndroidX than this build pins.
package androidx.compose.ui.graphics;

public interface Shape {
}
