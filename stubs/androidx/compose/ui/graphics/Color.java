// Stand-in for Jetpack Compose UI (androidx.compose.ui): its served builds need newer AndroidX than this build pins.
package androidx.compose.ui.graphics;

public final class Color {
    public static final Color Black = new Color(0xFF000000L);

    private final long value;

    public Color(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
