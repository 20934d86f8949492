/*
 * Runnable that picks one of three jobs from its int type and casts target to the owner that job
 * needs. Type 0 rebuilds the body map bitmap while holding BodyMapFragment.lock, then posts
 * PostAction code 4 to the fragment's handler. Type 1 finishes a BLE connection for
 * DeviceConnectViewModel: it either reads the serial number or ends the flow and posts a result
 * event on EventBus. Any other type calls reconnect on the firmware update view model.
 */
package app.ui.bodymap;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.Log;

import chair.ble.BleGattClient;
import chair.ble.BleUuids;

import java.util.Date;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

import app.course.DeviceConnectViewModel;
import app.chair.callback.ShowRemoteGuideAction;
import app.dialog.FragmentTargetFilter;
import viewmodel.firmware.FirmwareUpdateViewModel;

import task.PostAction;

import dialog.ErrorDialogEvent;

public final class TaskRunnable implements Runnable {
    public final Object target;
    /**
     * type selects the branch in run and fixes what target must be; a target of the wrong class
     * fails with ClassCastException.
     */
    public final int type;

    public TaskRunnable(Object target2, int type2) {
        this.type = type2;
        this.target = target2;
    }

    // 0 redraws the body map, 1 finishes the connection flow, anything else reconnects.
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BodyMapFragment fragment = (BodyMapFragment) this.target;
                // Drawing while holding the static lock stops other code that synchronizes on the
                // same lock from touching baseBitmap halfway through a redraw.
                synchronized (BodyMapFragment.lock) {
                    Canvas canvas = new Canvas(fragment.baseBitmap);
                    // The CLEAR mode makes the whole bitmap transparent, so nothing from the
                    // previous frame shows through.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    Bitmap bitmap = fragment.baseDrawable.getBitmap();
                    Rect source = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // Scale the base image to the view height and center it horizontally.
                    double scale = (double) fragment.binding.drawView.getHeight() / bitmap.getHeight();
                    // Example: a 600x1200 base image in a 1000x900 view gives scale 0.75 and
                    // scaledWidth 450. That makes left 275, so the destination runs from 275 to
                    // 725 across the full height.
                    int scaledWidth = (int) (bitmap.getWidth() * scale);
                    int left = (fragment.binding.drawView.getWidth() - scaledWidth) / 2;
                    Rect destination = new Rect(left, 0, scaledWidth + left, fragment.binding.drawView.getHeight());
                    canvas.drawBitmap(bitmap, source, destination, paint);
                    // Each overlay is drawn with the base image's source rectangle and the same
                    // destination, so every overlay lines up over the base.
                    for (int part = 0; part < fragment.ratings.length; part++) {
                        if (fragment.ratings[part] > 0) {
                            Context context = fragment.requireContext();
                            // Ratings start at 1, so rating r uses column r - 1 of that part's
                            // image row. For example, part 2 with rating 3 uses
                            // bodyMapImageIds[2][2]. Parts rated 0 or below get no overlay.
                            int drawableId = fragment.bodyMapImageIds[part][fragment.ratings[part] - 1];
                            BitmapDrawable drawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(context, drawableId);
                            if (drawable != null) {
                                canvas.drawBitmap(drawable.getBitmap(), source, destination, paint);
                            }
                        }
                    }
                    canvas.drawBitmap(fragment.centerDrawable.getBitmap(), source, destination, paint);
                }
                // This post happens after the synchronized block ends, so the lock is no longer
                // held while PostAction code 4 runs on the handler.
                fragment.handler.post(new PostAction(fragment, 4));
                return;
            }
            case 1: {
                DeviceConnectViewModel.ConnectionStateCallback callback =
                        (DeviceConnectViewModel.ConnectionStateCallback) this.target;
                DeviceConnectViewModel owner = callback.owner;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(owner.context);
                EventBus eventBus;
                FragmentTargetFilter event;
                // Each branch that ends the flow first clears transferInProgress, marks the
                // connection completed, releases the GATT client and clears connecting.
                if (owner.programDownloaded) {
                    // An authority_id of 2 (0 when the key is absent) is the only value that
                    // completes the flow after a program download; any other value leads to the
                    // not-connected error.
                    if (preferences.getLong("authority_id", 0L) == 2L) {
                        ChairApplication.instance.transferInProgress = false;
                        owner.transferFinished = true;
                        owner.bleController.disconnect();
                        owner.connecting = false;
                        // The last connection date is recorded only when the chair's base name
                        // matches one of the view model's models; otherwise a transfer-failed
                        // error with code 1107 is posted.
                        if (ChairApplication.instance.matchesModel(owner.models, owner.chairDevice.getBaseName())) {
                            owner.chairDevice.setLastConnectionDate(new Date());
                            eventBus = EventBus.getDefault();
                            event = new ShowRemoteGuideAction(owner.context.getString(R.string.progress_status_connected),
                                    owner.fragmentName);
                        } else {
                            eventBus = EventBus.getDefault();
                            event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                                    owner.context.getString(R.string.error_message_transfer_failed), 1107,
                                    owner.fragmentName);
                        }
                    } else {
                        ChairApplication.instance.transferInProgress = false;
                        owner.transferFinished = true;
                        owner.bleController.disconnect();
                        owner.connecting = false;
                        eventBus = EventBus.getDefault();
                        event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                                owner.context.getString(R.string.error_message_not_connected_massage_chair), 1107,
                                owner.fragmentName);
                    }
                } else {
                    // When no program has been downloaded and authority_id is not 2, the flow goes
                    // on to read the serial number characteristic. It returns without
                    // disconnecting or posting any event.
                    if (preferences.getLong("authority_id", 0L) != 2L) {
                        BleGattClient client = owner.bleController;
                        Log.i("h", "[P1C1] readSerialNumber");
                        client.readCharacteristic(BleUuids.SERIAL_NUMBER);
                        return;
                    }
                    ChairApplication.instance.transferInProgress = false;
                    owner.transferFinished = true;
                    owner.bleController.disconnect();
                    owner.connecting = false;
                    eventBus = EventBus.getDefault();
                    event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_not_connected_massage_chair), 1107,
                            owner.fragmentName);
                }
                // Every path that reaches this line posts exactly one event: ShowRemoteGuideAction
                // on success, otherwise ErrorDialogEvent. Both carry the view model's
                // fragmentName.
                eventBus.post(event);
                return;
            }
            // Every type other than 0 and 1, including negative values, lands here, so target must
            // be a ReconnectTask.
            default:
                ((FirmwareUpdateViewModel.ReconnectTask) this.target).owner.reconnect();
                return;
        }
    }
}
