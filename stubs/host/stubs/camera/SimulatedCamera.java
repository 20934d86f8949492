package stubs.camera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the phone's rear camera behind the barcode scanner view (a device, run beside the app under
 * Robolectric): a back camera on Robolectric's camera shadow that remembers the instance the scanner opens.
 * {@link #show} plays the part of the lens: it gives the scanner's preview its display surface (Robolectric
 * draws none), waits until the preview runs, and delivers one NV21 preview frame holding the given black and
 * white image, centred in the scanner's framing area. The real scanner library decodes the frame with ZXing.
 * Use with {@code @Config(shadows = SimulatedCamera.class)}.
 */
@Implements(Camera.class)
public class SimulatedCamera extends ShadowCamera {

    private static Camera opened;

    /** Installs a back camera whose sensor is upright. */
    public static void install() {
        opened = null;
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    /**
     * Points the camera at image (set bits black) while the scanner view previews, and delivers that frame.
     * Returns false when the scanner never started its preview.
     */
    public static boolean show(DecoratedBarcodeView scanner, BitMatrix image) {
        TextureView texture = findTexture(scanner);
        if (texture != null && texture.getSurfaceTexture() == null && texture.getWidth() > 0) {
            SurfaceTexture surface = new SurfaceTexture(0);
            texture.setSurfaceTexture(surface);
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        }
        ShadowCamera camera = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            camera = opened == null ? null : Shadow.extract(opened);
            if (camera != null && camera.isPreviewing() && scanner.getBarcodeView().getPreviewFramingRect() != null) {
                break;
            }
            pause();
        }
        if (camera == null || !camera.isPreviewing()) {
            return false;
        }
        // Let the decoder ask for its frame before the frame arrives.
        pause();
        Size size = scanner.getBarcodeView().getPreviewSize();
        Rect area = scanner.getBarcodeView().getPreviewFramingRect();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // An image larger than the framing area is seen from further away: scaled down to fit it.
        float scale = Math.min(1f, Math.min((float) area.width() / image.getWidth(), (float) area.height() / image.getHeight()));
        int width = (int) (image.getWidth() * scale);
        int height = (int) (image.getHeight() * scale);
        int left = area.centerX() - width / 2;
        int top = area.centerY() - height / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (image.get((int) (x / scale), (int) (y / scale))) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        camera.invokePreviewCallback(frame);
        return true;
    }

    /** Runs the main looper until the scanner's decoder thread has answered, or a few seconds have passed. */
    public static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static TextureView findTexture(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = findTexture(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
