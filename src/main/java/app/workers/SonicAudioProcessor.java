/*
 * Changes the speed, pitch and sample rate of encoding-2 audio by feeding its samples as shorts
 * into a SonicStream and draining the processed frames. configure records the formats and marks a
 * configuration as pending. flush then builds a new stream or clears the existing one, so flush
 * must run while the processor is active before queueInput, which otherwise throws
 * NullPointerException. queueEndOfStream pushes silence through the stream to drain it and caps
 * the output at the predicted length. The byte counters are cleared by both flush and reset.
 */
package app.workers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Objects;

public final class SonicAudioProcessor implements AudioProcessor {

    public SonicStream sonicStream;
    public float speed;
    public float pitch;
    /**
     * -1 keeps the input sample rate; any other value becomes the output rate at the next
     * configure.
     */
    public int requestedSampleRate;
    /**
     * Byte totals since the last flush or reset.
     */
    public long inputByteCount;
    public long outputByteCount;

    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat streamInputFormat;
    public AudioFormat streamOutputFormat;
    public boolean pendingConfiguration;
    public ByteBuffer outputBuffer;
    public ShortBuffer shortOutputBuffer;
    public ByteBuffer pendingOutput;
    public boolean inputEnded;

    public SonicAudioProcessor() {
        speed = 1f;
        pitch = 1f;
        inputFormat = AudioFormat.NOT_SET;
        outputFormat = AudioFormat.NOT_SET;
        streamInputFormat = AudioFormat.NOT_SET;
        streamOutputFormat = AudioFormat.NOT_SET;
        outputBuffer = EMPTY_BUFFER;
        shortOutputBuffer = outputBuffer.asShortBuffer();
        pendingOutput = EMPTY_BUFFER;
        requestedSampleRate = -1;
    }

    @Override
    public AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledFormatException {
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledFormatException(inputAudioFormat);
        }
        // The output keeps the input channel count and encoding 2, and only the rate may change.
        // For example, 44100 input with requestedSampleRate 48000 yields a 48000 output format.
        int outputSampleRateHz =
                requestedSampleRate == -1
                        ? inputAudioFormat.sampleRate
                        : requestedSampleRate;
        inputFormat = inputAudioFormat;
        outputFormat =
                new AudioFormat(
                        outputSampleRateHz, inputAudioFormat.channelCount, 2);
        // The new formats take effect at the next flush, which builds the stream from them. A
        // stream already in use keeps its old settings until then.
        pendingConfiguration = true;
        return outputFormat;
    }

    @Override
    public boolean isActive() {
        // Active only once configured, and then only when speed or pitch differs from 1 by at
        // least 0.0001 or the rate changes; a speed of 1.00005 counts as unchanged.
        return outputFormat.sampleRate != -1
                && (Math.abs(speed - 1f) >= 0.0001f
                || Math.abs(pitch - 1f) >= 0.0001f
                || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        SonicStream sonicStream = Objects.requireNonNull(this.sonicStream);
        // Reads the bytes as shorts in the buffer's byte order, and frameCount counts whole
        // frames: with 2 channels, 10 shorts give 5 frames. The short view does not move the byte
        // buffer, so its position is advanced at the end to mark every byte consumed.
        ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
        int inputSize = inputBuffer.remaining();
        inputByteCount += inputSize;
        int channelCount = sonicStream.channelCount;
        int frameCount = shortBuffer.remaining() / channelCount;
        // Grows the stream's input array if needed, then appends the new samples after the frames
        // already buffered before processing runs.
        sonicStream.inputBuffer =
                sonicStream.ensureSpaceForAdditionalFrames(
                        sonicStream.inputBuffer, sonicStream.inputFrameCount, frameCount);
        shortBuffer.get(
                sonicStream.inputBuffer,
                sonicStream.inputFrameCount * sonicStream.channelCount,
                channelCount * frameCount * 2 / 2);
        sonicStream.inputFrameCount += frameCount;
        sonicStream.processStreamInput();
        inputBuffer.position(inputBuffer.position() + inputSize);
    }

    @Override
    public void queueEndOfStream() {
        if (sonicStream != null) {
            int remainingFrameCount = sonicStream.inputFrameCount;
            float streamSpeed = sonicStream.speed;
            float streamPitch = sonicStream.pitch;
            float rateTimesPitch = sonicStream.rate * streamPitch;
            // Predicts how many output frames the remaining input should yield. Example: 100
            // frames already out, 1000 left, speed 2, pitch 1, rate 1 and no pitch frames gives
            // 100 + (int)(1000 / 2 / 1 + 0.5) = 600.
            int expectedOutputFrames =
                    sonicStream.outputFrameCount
                            + (int) ((remainingFrameCount / (streamSpeed / streamPitch)
                            + sonicStream.pitchFrameCount) / rateTimesPitch + 0.5f);
            // Pads the input with silence so that the remaining frames get processed.
            sonicStream.inputBuffer =
                    sonicStream.ensureSpaceForAdditionalFrames(
                            sonicStream.inputBuffer,
                            remainingFrameCount,
                            sonicStream.maxRequiredFrameCount * 2 + remainingFrameCount);
            for (int index = 0;
                    index < sonicStream.maxRequiredFrameCount * 2 * sonicStream.channelCount;
                    index++) {
                sonicStream.inputBuffer[sonicStream.channelCount * remainingFrameCount + index] = 0;
            }
            // The silence adds maxRequiredFrameCount * 2 frames, so the real frames still buffered
            // are carried through processing.
            sonicStream.inputFrameCount += sonicStream.maxRequiredFrameCount * 2;
            sonicStream.processStreamInput();
            // Output produced from the padding beyond the prediction is cut off, so the silence
            // does not lengthen the audio.
            if (sonicStream.outputFrameCount > expectedOutputFrames) {
                sonicStream.outputFrameCount = expectedOutputFrames;
            }
            // Input-side counters are cleared so leftover input is not processed again after the
            // end.
            sonicStream.inputFrameCount = 0;
            sonicStream.remainingInputToCopyFrameCount = 0;
            sonicStream.pitchFrameCount = 0;
        }
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        if (sonicStream != null) {
            // Pending output in bytes is frames times channels times 2 bytes per short, so 300
            // stereo frames give 1200 bytes.
            int outputSize = sonicStream.outputFrameCount * sonicStream.channelCount * 2;
            if (outputSize > 0) {
                // Reuses the direct output buffer when it is large enough. Otherwise it allocates
                // a larger one in native byte order and makes a new short view of it.
                if (outputBuffer.capacity() < outputSize) {
                    outputBuffer =
                            ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    shortOutputBuffer = outputBuffer.asShortBuffer();
                } else {
                    outputBuffer.clear();
                    shortOutputBuffer.clear();
                }
                int framesToWrite =
                        Math.min(
                                shortOutputBuffer.remaining() / sonicStream.channelCount,
                                sonicStream.outputFrameCount);
                shortOutputBuffer.put(
                        sonicStream.outputBuffer, 0, sonicStream.channelCount * framesToWrite);
                sonicStream.outputFrameCount -= framesToWrite;
                // Moves any frames not yet written to the front of the stream's output array, so
                // the next call starts from them.
                System.arraycopy(
                        sonicStream.outputBuffer,
                        framesToWrite * sonicStream.channelCount,
                        sonicStream.outputBuffer,
                        0,
                        sonicStream.outputFrameCount * sonicStream.channelCount);
                outputByteCount += outputSize;
                outputBuffer.limit(outputSize);
                pendingOutput = outputBuffer;
            }
        }
        // Each filled buffer is returned once; later calls get EMPTY_BUFFER until new frames are
        // ready.
        ByteBuffer output = pendingOutput;
        pendingOutput = EMPTY_BUFFER;
        return output;
    }

    @Override
    public boolean isEnded() {
        // Ended only after queueEndOfStream, and only once getOutput has drained every processed
        // frame.
        return inputEnded
                && (sonicStream == null
                || sonicStream.outputFrameCount * sonicStream.channelCount * 2 == 0);
    }

    @Override
    public void flush() {
        // While inactive, flush leaves the stream as it is and only clears pending output, the
        // counters and the end flag.
        if (isActive()) {
            streamInputFormat = inputFormat;
            streamOutputFormat = outputFormat;
            // With a configuration pending, a fresh stream is built from the current speed and
            // pitch; otherwise an existing stream is reused with its buffered state cleared.
            if (pendingConfiguration) {
                sonicStream =
                        new SonicStream(
                                streamInputFormat.sampleRate,
                                streamInputFormat.channelCount,
                                speed,
                                pitch,
                                streamOutputFormat.sampleRate);
            } else if (sonicStream != null) {
                // Clears the stream's buffered state.
                sonicStream.inputFrameCount = 0;
                sonicStream.outputFrameCount = 0;
                sonicStream.pitchFrameCount = 0;
                sonicStream.oldRatePosition = 0;
                sonicStream.newRatePosition = 0;
                sonicStream.remainingInputToCopyFrameCount = 0;
                sonicStream.prevPeriod = 0;
                sonicStream.prevMinDiff = 0;
                sonicStream.minDiff = 0;
                sonicStream.maxDiff = 0;
            }
        }
        pendingOutput = EMPTY_BUFFER;
        inputByteCount = 0;
        outputByteCount = 0;
        inputEnded = false;
    }

    @Override
    public void reset() {
        // Returns every field to its constructor value, and also drops the stream and the pending
        // configuration.
        speed = 1f;
        pitch = 1f;
        inputFormat = AudioFormat.NOT_SET;
        outputFormat = AudioFormat.NOT_SET;
        streamInputFormat = AudioFormat.NOT_SET;
        streamOutputFormat = AudioFormat.NOT_SET;
        outputBuffer = EMPTY_BUFFER;
        shortOutputBuffer = outputBuffer.asShortBuffer();
        pendingOutput = EMPTY_BUFFER;
        requestedSampleRate = -1;
        pendingConfiguration = false;
        sonicStream = null;
        inputByteCount = 0;
        outputByteCount = 0;
        inputEnded = false;
    }
}
