/*
 * Mutable holder of public fields with no behavior; each field starts at its Java default value.
 */
package unnamed;

public final class PlaybackOptions {
    public int bufferSize;
    public int maxSize;
    public int priority;
    public boolean isActive;
    public boolean isEnabled;
    public int state;
    public mv listener;
    public int offset;
    public int length;
    public boolean isFinished;
    public boolean isLocked;
}
