/*
 * Contract for writing from a native pointer and for exposing, flushing and releasing a buffer.
 */
package unnamed;

public interface BufferSink {
    void write(long nativePtr);
    Object getBuffer();
    Object getSnapshot();
    void setListener(BufferListener listener);
    void flush();
    void release();
}
