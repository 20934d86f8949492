/*
 * Runs one deferred task chosen by taskType. Types 0 and 2 report enabled audio or video counters,
 * and 1 pre-acquires a DRM session for a track format. Every other value turns a barcode scan into
 * a result Intent. That branch may save the scanned frame as a JPEG, copies the decoded text,
 * format, raw bytes and selected metadata into extras, sets the result on b2.a and then calls
 * b2.a(). Target and argument must have the types each branch casts to.
 */
package app.workers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Looper;
import android.util.Log;

import com.journeyapps.barcodescanner.b_2;
import com.journeyapps.barcodescanner.b_2$a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import app.callbacks.TrackFormat;
import c6.o_2;
import decoder.CodecCounters;
import drm.DrmManager;
import scanner.BarcodeScan;
import scanner.FrameData;
import video.VideoEventListener;

public final class ScanResultRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int taskType;

    public ScanResultRunnable(Object target, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                AudioEventListener.EventDispatcher dispatcher = (AudioEventListener.EventDispatcher) target;
                CodecCounters counters = (CodecCounters) argument;
                dispatcher.listener.onAudioEnabled(counters);
                break;
            case 2:
                VideoEventListener.EventDispatcher videoDispatcher = (VideoEventListener.EventDispatcher) target;
                counters = (CodecCounters) argument;
                videoDispatcher.listener.onVideoEnabled(counters);
                break;
            case 1:
                DrmManager.PreacquiredReference reference = (DrmManager.PreacquiredReference) target;
                TrackFormat format = (TrackFormat) argument;
                DrmManager manager = reference.outer;
                // The session is acquired only while prepareCount is nonzero and the reference has
                // not been released; otherwise the task does nothing.
                if (manager.prepareCount != 0 && !reference.isReleased) {
                    Looper looper = manager.playbackLooper;
                    // The playback looper must be set by the time this runs, or requireNonNull
                    // throws NullPointerException.
                    Objects.requireNonNull(looper);
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
                    // Adds the reference to the manager's preacquiredReferences together with its
                    // new session.
                    reference.outer.preacquiredReferences.add(reference);
                }
                break;
            default:
                b_2$a callback = (b_2$a) target;
                BarcodeScan bar = (BarcodeScan) argument;
                b_2 b2 = callback.this$0;
                String str;
                // A frame image is saved only when b2.d is set. Otherwise str stays null and no
                // image path goes into the Intent.
                if (b2.d) {
                    FrameData frm = bar.frame;
                    Objects.requireNonNull(frm);
                    Rect rct = new Rect(0, 0, frm.image.width, frm.image.height);
                    // Compresses the whole frame, from its raw data, image format and size, to
                    // JPEG at quality 90.
                    YuvImage uim = new YuvImage(frm.image.data, frm.imageFormat, frm.image.width, frm.image.height, null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    uim.compressToJpeg(rct, 90, baos);
                    byte[] data = baos.toByteArray();
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // inSampleSize 2 halves each dimension on decode, so a 1280x720 frame becomes
                    // a 640x360 bitmap.
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                    // The bitmap is replaced by a rotated copy only when the frame's rotation is
                    // nonzero.
                    if (frm.rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(frm.rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // Writes the bitmap at JPEG quality 100 to a new temporary file under
                        // b2.a's cache directory. On an IOException the path is null, and the scan
                        // is still returned without an image.
                        File file = File.createTempFile("barcodeimage", ".jpg", b2.a.getCacheDir());
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        str = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("b", "Unable to create temporary file and store bitmap! " + e);
                        str = null;
                    }
                } else str = null;
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", bar.result.text);
                intent.putExtra("SCAN_RESULT_FORMAT", bar.result.format.toString());
                byte[] rawBytes = bar.result.rawBytes;
                // Raw bytes are added only when present and non-empty.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<o_2, ?> metadata = bar.result.metadata;
                // Each metadata entry is copied only when its key is present, and orientation is
                // stored as an int. Byte segments become numbered extras starting at 0, so two
                // segments give SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                if (metadata != null) {
                    if (metadata.containsKey(o_2.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(o_2.UPC_EAN_EXTENSION).toString());
                    }
                    Number orientation = (Number) metadata.get(o_2.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String ecLevel = (String) metadata.get(o_2.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata.get(o_2.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        int i = 0;
                        for (byte[] byteSegment : byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
                            i++;
                        }
                    }
                }
                if (str != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", str);
                }
                // The Intent must be complete here, because it is handed over before b2.a() runs.
                b2.a.setResult(-1, intent);
                b2.a();
                break;
        }
    }
}
