/*
 * Trims audio at the start and end of a stream. It discards leading bytes and holds the newest
 * bytes back until later input shows they are not the tail. Trim sizes are frame counts times the
 * configured format's bytesPerFrame. skippedByteCount grows in frames, not bytes. Only encoding 2
 * is accepted, and other formats are rejected when configuring.
 */
package app.workers;

import java.nio.ByteBuffer;

import utils.AudioUtil;

/**
 * Skips remainingSkipBytes at the start of input and holds back the last paddingBuffer.length
 * bytes. Both sizes are armed in the first onFlush() after a configure.
 */
public final class SilenceTrimmer extends BaseAudioProcessor {

    public boolean configured;
    public int trimStartFrames;
    public int trimEndFrames;
    public byte[] paddingBuffer;
    public int paddingByteCount;
    public int remainingSkipBytes;
    public long skippedByteCount;

    public SilenceTrimmer() {
        paddingBuffer = AudioUtil.EMPTY_BYTE_ARRAY;
    }

    @Override
    public AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledFormatException {
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledFormatException(inputAudioFormat);
        }
        // configured stays set until the next flush arms the trims or until end of stream reads
        // it.
        configured = true;
        // Any nonzero trim answers the input format unchanged; with both trims zero the answer is
        // NOT_SET.
        return (trimStartFrames != 0 || trimEndFrames != 0)
                ? inputAudioFormat
                : AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        // The start trim may span several buffers. With 40 bytes left to skip and a 30-byte
        // buffer, all 30 are skipped and nothing is output until the next buffer.
        int bytesToSkip = Math.min(remaining, remainingSkipBytes);
        skippedByteCount += bytesToSkip / inputAudioFormat.bytesPerFrame;
        remainingSkipBytes -= bytesToSkip;
        inputBuffer.position(position + bytesToSkip);
        if (remainingSkipBytes > 0) {
            return;
        }
        remaining = remaining - bytesToSkip;
        // newPaddingByteCount is how many bytes can leave now: held bytes plus new input beyond
        // the end-trim size. Example with a 20-byte end trim, nothing held and 60 new bytes: 40 go
        // out and 20 are held. A following 8-byte buffer releases the 8 oldest held bytes and
        // holds the 8 new ones.
        int newPaddingByteCount = paddingByteCount + remaining - paddingBuffer.length;
        ByteBuffer buffer = replaceOutputBuffer(newPaddingByteCount);

        // Held bytes are written before new input so that sample order is kept.
        int paddingToOutput = AudioUtil.constrainValue(newPaddingByteCount, 0, paddingByteCount);
        buffer.put(paddingBuffer, 0, paddingToOutput);

        int inputToOutput = AudioUtil.constrainValue(newPaddingByteCount - paddingToOutput, 0, remaining);
        inputBuffer.limit(inputBuffer.position() + inputToOutput);
        buffer.put(inputBuffer);
        inputBuffer.limit(limit);

        int inputWaitingForPadding = remaining - inputToOutput;
        paddingByteCount -= paddingToOutput;
        // Shifts the still-held bytes to the front, then appends the new input that must wait, so
        // the buffer keeps the newest bytes in order.
        System.arraycopy(paddingBuffer, paddingToOutput, paddingBuffer, 0, paddingByteCount);
        inputBuffer.get(paddingBuffer, paddingByteCount, inputWaitingForPadding);
        paddingByteCount += inputWaitingForPadding;
        buffer.flip();
    }

    @Override
    protected void onFlush() {
        if (configured) {
            configured = false;
            // Arms both trims from the configured frame counts; every flush empties the held bytes.
            int trimmedPaddingByteCount = trimEndFrames * inputAudioFormat.bytesPerFrame;
            paddingBuffer = new byte[trimmedPaddingByteCount];
            remainingSkipBytes = trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        paddingByteCount = 0;
    }

    @Override
    protected void onQueueEndOfStream() {
        if (configured) {
            if (paddingByteCount > 0) {
                // A stream that ends before its flush drops its held end bytes as skipped frames.
                skippedByteCount += paddingByteCount / inputAudioFormat.bytesPerFrame;
            }
            paddingByteCount = 0;
        }
    }

    @Override
    protected void onReset() {
        paddingBuffer = AudioUtil.EMPTY_BYTE_ARRAY;
    }

    @Override
    public ByteBuffer getOutput() {
        // After the base processor has ended, bytes still held are emitted as one final buffer.
        // isEnded stays false until this call has moved them out.
        if (super.isEnded() && paddingByteCount > 0) {
            replaceOutputBuffer(paddingByteCount).put(paddingBuffer, 0, paddingByteCount).flip();
            paddingByteCount = 0;
        }
        return super.getOutput();
    }

    @Override
    public boolean isEnded() {
        return super.isEnded() && paddingByteCount == 0;
    }
}
