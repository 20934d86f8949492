/*
 * Declares the contract for one audio processing stage. configure takes an input format and
 * answers the output format, and flush then prepares the stage. queueInput feeds buffers,
 * getOutput drains them, queueEndOfStream signals the end and isEnded reports when all output is
 * drained. reset returns the stage to its unconfigured state. UnhandledFormatException reports a
 * format the stage rejects, and AudioFormat describes a stream by rate, channels and encoding.
 */
package app.workers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import utils.AudioUtil;

public interface AudioProcessor {

    final class UnhandledFormatException extends Exception {

        public UnhandledFormatException(AudioFormat audioFormat) {
            super("Unhandled format: " + audioFormat);
        }
    }

    final class AudioFormat {

        /**
         * All three values are -1; implementations use it as the answer for "no configured
         * format".
         */
        public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);
        public final int sampleRate;
        public final int channelCount;
        public final int encoding;
        public final int bytesPerFrame;

        public AudioFormat(int sampleRate, int channelCount, int encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
            // Non-PCM encodings get -1, so byte-to-frame arithmetic is only meaningful for PCM
            // formats.
            this.bytesPerFrame =
                    AudioUtil.isEncodingPcm(encoding) ? AudioUtil.getPcmFrameSize(encoding, channelCount) : -1;
        }

        @Override
        public String toString() {
            return "AudioFormat[sampleRate="
                    + sampleRate
                    + ", channelCount="
                    + channelCount
                    + ", encoding="
                    + encoding
                    + ']';
        }
    }

    /**
     * A shared zero-capacity direct buffer in native byte order, returned when a stage has nothing
     * to output.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat audioFormat)
            throws UnhandledFormatException;

    boolean isActive();

    void queueInput(ByteBuffer inputBuffer);

    ByteBuffer getOutput();

    boolean isEnded();

    void queueEndOfStream();

    void flush();

    void reset();
}
