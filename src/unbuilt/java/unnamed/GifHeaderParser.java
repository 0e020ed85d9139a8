/*
 * Reads a GIF's signature, logical screen descriptor, optional global colour table and the blocks
 * that follow from a ByteBuffer, filling a GifInfo with size, colours and per-frame metadata
 * without decoding pixels. parseHeader drives the walk, while readByte, readBlock, readColorTable
 * and skipBlocks advance the shared buffer position and record failure by setting header.status to
 * 1, which isError reports and which stops the loop. buffer and header must both be set before
 * parseHeader.
 */
package unnamed;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {
    private static final String TAG = "GifHeaderParser";
    public ByteBuffer buffer;
    public final byte[] block = new byte[256];
    /**
     * Length of the last sub-block read by readBlock; 0 marks the block terminator.
     */
    public int blockSize = 0;
    public GifInfo header;

    public final boolean isError() {
        if (this.header.status != 0) {
            return true;
        }
        return false;
    }

    public final GifInfo parseHeader() {
        boolean z;
        if (this.buffer != null) {
            if (isError()) {
                return this.header;
            }
            StringBuilder sb = new StringBuilder();
            // The first six bytes are the signature and version; only the GIF prefix is checked,
            // so any version passes.
            for (int i = 0; i < 6; i++) {
                sb.append((char) readByte());
            }
            if (!sb.toString().startsWith("GIF")) {
                this.header.status = 1;
            } else {
                this.header.width = this.buffer.getShort();
                this.header.height = this.buffer.getShort();
                int packed = readByte();
                GifInfo info = this.header;
                // Bit 7 of the packed byte flags a global colour table, and the low three bits n
                // give its size 2^(n+1); for example 0x87 yields a table of 256 entries.
                if ((packed & 128) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                info.hasGlobalColorTable = z;
                this.header.globalColorTableSize = (int) Math.pow(2.0d, (packed & 7) + 1);
                this.header.backgroundIndex = readByte();
                this.header.getClass();
                // Skips the pixel aspect ratio byte.
                readByte();
                if (this.header.hasGlobalColorTable && !isError()) {
                    GifInfo withTable = this.header;
                    withTable.globalColorTable = readColorTable(withTable.globalColorTableSize);
                    GifInfo withBackground = this.header;
                    // readColorTable allocates 256 slots when the read succeeds, so any unsigned
                    // background index stays in bounds; on underflow it returns null.
                    if (withBackground.globalColorTable != null) {
                        withBackground.backgroundColor = withBackground.globalColorTable[withBackground.backgroundIndex];
                    }
                }
            }
            if (!isError()) {
                boolean done = false;
                // The loop runs until the trailer byte 59 (0x3B), or until a failed read or an
                // unknown code sets an error.
                while (!done && !isError() && this.header.frameCount <= Integer.MAX_VALUE) {
                    int code = readByte();
                    // 33 (0x21) introduces an extension whose label picks the handler: 1 plain
                    // text, 249 graphic control, 254 comment, 255 application. Only graphic
                    // control is parsed; the other labels are skipped, apart from the sub-blocks
                    // of NETSCAPE2.0 application data, which are read in turn.
                    if (code == 33) {
                        int label = readByte();
                        if (label == 1) {
                            skipBlocks();
                        } else if (label != 249) {
                            if (label != 254) {
                                if (label != 255) {
                                    skipBlocks();
                                } else {
                                    readBlock();
                                    StringBuilder sb2 = new StringBuilder();
                                    for (int i2 = 0; i2 < 11; i2++) {
                                        sb2.append((char) this.block[i2]);
                                    }
                                    // For the NETSCAPE2.0 application extension, sub-blocks are
                                    // consumed until the zero-length terminator or an error.
                                    if (sb2.toString().equals("NETSCAPE2.0")) {
                                        do {
                                            readBlock();
                                            byte[] data = this.block;
                                            if (data[0] == 1) {
                                                byte low = data[1];
                                                byte high = data[2];
                                                this.header.getClass();
                                            }
                                            if (this.blockSize <= 0) {
                                                break;
                                            }
                                        } while (!isError());
                                    } else {
                                        skipBlocks();
                                    }
                                }
                            } else {
                                skipBlocks();
                            }
                        } else {
                            // A graphic control extension starts a new current frame, which the
                            // next image descriptor (44) fills in and counts.
                            this.header.currentFrame = new GifFrameInfo();
                            readByte();
                            int flags = readByte();
                            GifFrameInfo frame = this.header.currentFrame;
                            // Disposal is bits 2 to 4 of the flags, and 0 is stored as 1; for
                            // example flags 0x09 give disposal 2 and a transparent colour.
                            int disposal = (flags & 28) >> 2;
                            frame.disposal = disposal;
                            if (disposal == 0) {
                                frame.disposal = 1;
                            }
                            frame.transparent = (flags & 1) != 0;
                            short s = this.buffer.getShort();
                            // Delays below 2 hundredths of a second become 10 and are then
                            // converted to milliseconds, so 0 yields 100 ms and 5 yields 50 ms.
                            if (s < 2) {
                                s = 10;
                            }
                            GifFrameInfo delayed = this.header.currentFrame;
                            delayed.delay = s * 10;
                            delayed.transparentIndex = readByte();
                            readByte();
                        }
                    } else if (code != 44) {
                        if (code != 59) {
                            this.header.status = 1;
                        } else {
                            done = true;
                        }
                    } else {
                        // 44 (0x2C) is an image descriptor; if no graphic control block came
                        // before it, a fresh frame is created.
                        GifInfo info = this.header;
                        GifFrameInfo frame = info.currentFrame;
                        if (frame == null) {
                            frame = new GifFrameInfo();
                            info.currentFrame = frame;
                        }
                        frame.x = this.buffer.getShort();
                        this.header.currentFrame.y = this.buffer.getShort();
                        this.header.currentFrame.width = this.buffer.getShort();
                        this.header.currentFrame.height = this.buffer.getShort();
                        int packed = readByte();
                        if ((packed & 128) != 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        // The local table size follows the same 2^(n+1) rule as the global table,
                        // and bit 6 marks interlacing.
                        int pow = (int) Math.pow(2.0d, (packed & 7) + 1);
                        GifFrameInfo current = this.header.currentFrame;
                        boolean interlaced = false;
                        if ((packed & 64) != 0) {
                            interlaced = true;
                        }
                        current.interlaced = interlaced;
                        if (z) {
                            current.localColorTable = readColorTable(pow);
                        } else {
                            current.localColorTable = null;
                        }
                        // bufferStart records where the image data begins, before the LZW minimum
                        // code size byte and the data sub-blocks are skipped.
                        this.header.currentFrame.bufferStart = this.buffer.position();
                        readByte();
                        skipBlocks();
                        // A frame is counted and listed only if its data was skipped without
                        // error.
                        if (!isError()) {
                            GifInfo counted = this.header;
                            counted.frameCount++;
                            counted.frames.add(counted.currentFrame);
                        }
                    }
                }
                GifInfo result = this.header;
                if (result.frameCount < 0) {
                    result.status = 1;
                }
            }
            return this.header;
        }
        Errors.fail("You must call setData() before parseHeader()");
        return null;
    }

    public final int readByte() {
        try {
            // Masks to 0..255 because Java bytes are signed. Past the end it sets the error status
            // and returns 0, so callers carry on reading zeros.
            return this.buffer.get() & 255;
        } catch (Exception e) {
            this.header.status = 1;
            return 0;
        }
    }

    /**
     * Reads one length-prefixed sub-block into block. A size of 0 leaves block unchanged, and a
     * short buffer sets the error status.
     */
    public final void readBlock() {
        int size = readByte();
        this.blockSize = size;
        if (size > 0) {
            int i = 0;
            try {
                while (true) {
                    int total = this.blockSize;
                    if (i < total) {
                        int count = total - i;
                        this.buffer.get(this.block, i, count);
                        i += count;
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                Log.isLoggable(TAG, 3);
                this.header.status = 1;
            }
        }
    }

    /**
     * Reads i RGB triples into an array of 256 opaque ARGB ints, leaving unused slots 0. colors is
     * assigned only after the bulk read, so on underflow it sets the error status and returns
     * null.
     */
    public final int[] readColorTable(int i) {
        byte[] bytes = new byte[i * 3];
        int[] colors = null;
        try {
            this.buffer.get(bytes);
            colors = new int[256];
            int index = 0;
            for (int entry = 0; entry < i; entry++) {
                // Each entry takes three bytes starting at index; for example red 0x12, green 0x34
                // and blue 0x56 give 0xFF123456.
                int green = index + 1;
                int blue = green + 1;
                // Packs the RGB bytes into an opaque ARGB colour.
                colors[entry] = ((bytes[green] & 255) << 8) | (-16777216) | ((bytes[index] & 255) << 16) | (bytes[blue] & 255);
                index = blue + 1;
            }
            return colors;
        } catch (BufferUnderflowException e) {
            Log.isLoggable(TAG, 3);
            this.header.status = 1;
            return colors;
        }
    }

    /**
     * Skips sub-blocks by their size bytes until a zero terminator. The position is capped at the
     * limit, and reading past it sets the error status and returns 0, which ends the loop.
     */
    public final void skipBlocks() {
        int size;
        do {
            size = readByte();
            ByteBuffer byteBuffer = this.buffer;
            byteBuffer.position(Math.min(byteBuffer.position() + size, this.buffer.limit()));
        } while (size > 0);
    }
}
