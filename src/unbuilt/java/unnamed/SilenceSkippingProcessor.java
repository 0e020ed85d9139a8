/*
 * Audio processor for linear PCM that drops leadingSilenceFrames frames at the start and always
 * holds back the newest paddingFrames frames in a buffer. onFlush sizes the skip count and the
 * buffer from the input format when configure ran since the last flush. queueInput skips, then
 * writes the bytes that overflow the held window, oldest first. At end of stream the held bytes
 * are counted as trimmed and dropped when configured is still set; otherwise getOutput emits them.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SilenceSkippingProcessor extends AudioProcessorBase {

    public long trimmedFrameCount;

    public int leadingSilenceFrames;

    public int paddingFrames;

    public boolean configured;

    public int skipBytesRemaining;

    public int paddingBufferLength;

    public byte[] paddingBuffer;

    @Override
    public final AudioFormatInfo onConfigure(AudioFormatInfo inputAudioFormat) throws UnsupportedFormatException {
        if (!MediaUtil.isLinearPcm(inputAudioFormat.encoding)) {
            throw new UnsupportedFormatException(inputAudioFormat);
        }
        this.configured = true;
        // If both counts are zero it returns NOT_SET instead of the input format.
        return leadingSilenceFrames != 0 || paddingFrames != 0
                ? inputAudioFormat
                : AudioFormatInfo.NOT_SET;
    }

    @Override
    public final boolean isEnded() {
        return super.isEnded() && paddingBufferLength == 0;
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int startPosition = inputBuffer.position();
        int endPosition = inputBuffer.limit();
        int remaining = endPosition - startPosition;
        if (remaining == 0) {
            return;
        }
        // Skips at most what is left to skip: with 1000 bytes in, 400 left to skip and 4 bytes per
        // frame, 400 are skipped, 100 frames are counted as trimmed, and 600 bytes go on.
        int bytesToSkip = Math.min(remaining, skipBytesRemaining);
        trimmedFrameCount += bytesToSkip / inputFormat.bytesPerFrame;
        skipBytesRemaining -= bytesToSkip;
        inputBuffer.position(startPosition + bytesToSkip);
        if (skipBytesRemaining > 0) {
            // We reached the end of the input while still skipping.
            return;
        }
        int availableInputBytes = remaining - bytesToSkip;
        // The output size is the overflow past the held window: 0 held plus 600 in, with a
        // 400-byte buffer, gives 200 output bytes and 400 kept; a negative value makes both clamps
        // below write 0 bytes.
        int availableBufferBytes = paddingBufferLength + availableInputBytes - paddingBuffer.length;
        ByteBuffer replaceOutputBuffer = replaceOutputBuffer(availableBufferBytes);
        // Drain the padding buffer.
        int paddingBytesToWrite = MediaUtil.clamp(availableBufferBytes, 0, paddingBufferLength);
        replaceOutputBuffer.put(paddingBuffer, 0, paddingBytesToWrite);
        // Fill remaining availableBufferBytes with input.
        int inputBytesToWrite =
                MediaUtil.clamp(availableBufferBytes - paddingBytesToWrite, 0, availableInputBytes);
        // The limit is narrowed so put copies only inputBytesToWrite bytes, then restored so the
        // leftover input can go into the padding buffer.
        inputBuffer.limit(inputBuffer.position() + inputBytesToWrite);
        replaceOutputBuffer.put(inputBuffer);
        inputBuffer.limit(endPosition);
        // Move remaining input to the padding buffer.
        int remainingInputToCopy = availableInputBytes - inputBytesToWrite;
        paddingBufferLength -= paddingBytesToWrite;
        // Shifts the unwritten held bytes to the front of the array so the leftover input is
        // appended after them and order is kept.
        System.arraycopy(paddingBuffer, paddingBytesToWrite, paddingBuffer, 0, paddingBufferLength);
        inputBuffer.get(paddingBuffer, paddingBufferLength, remainingInputToCopy);
        paddingBufferLength += remainingInputToCopy;
        replaceOutputBuffer.flip();
    }

    @Override
    public final ByteBuffer getOutput() {
        // Once the base reports ended with bytes still held, those bytes are emitted as one final
        // buffer.
        if (super.isEnded() && paddingBufferLength > 0) {
            ByteBuffer paddingOutputBuffer = replaceOutputBuffer(paddingBufferLength);
            paddingOutputBuffer.put(paddingBuffer, 0, paddingBufferLength).flip();
            paddingBufferLength = 0;
        }
        return super.getOutput();
    }

    @Override
    public final void onFlush() {
        if (configured) {
            configured = false;
            int bytesPerFrame = this.inputFormat.bytesPerFrame;
            // Sizes change only after a configure; a flush without one keeps the existing sizes
            // and just empties the buffer.
            paddingBuffer = new byte[paddingFrames * bytesPerFrame];
            skipBytesRemaining = leadingSilenceFrames * bytesPerFrame;
        }
        paddingBufferLength = 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        if (configured) {
            if (paddingBufferLength > 0) {
                // Held bytes are counted as trimmed and discarded here, so the last frames held
                // are not output on this path.
                trimmedFrameCount += paddingBufferLength / inputFormat.bytesPerFrame;
            }
            paddingBufferLength = 0;
        }
    }

    @Override
    public final void onReset() {
        paddingBuffer = MediaUtil.EMPTY_BYTES;
    }

    @Override
    public final long getDurationAfterProcessing(long positionUs) {
        // Subtracts the duration of both the padding and the leading frames from the position,
        // never going below zero.
        long paddingUs = MediaUtil.framesToDurationUs(this.inputFormat.sampleRate, this.paddingFrames + this.leadingSilenceFrames);
        return Math.max(0, positionUs - paddingUs);
    }
}
