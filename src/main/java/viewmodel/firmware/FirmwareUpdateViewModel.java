/*
 * Drives a two-pass firmware transfer through the callbacks of listener, which share currentBlock,
 * blockCount, bytesSent and finished with the outer class. device, firmware, bleManager,
 * fwDataBlocks and blockCount must be set before reconnect, because the callbacks read them.
 * Service discovery sends block 0, and each request callback sends the next block. The first
 * finish callback restarts at block 0 for a verify pass with the flag true, and the second marks
 * finished. After that, a disconnect or most errors end in finishUpdateSuccess; count mismatches
 * and earlier errors end in showUpdateFailure.
 */
package viewmodel.firmware;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.databinding.ObservableField;

import chair.ble.BleGattClient;
import chair.ble.ChairException;
import chair.ble.EnumCodecs;

import java.util.ArrayList;

import app.ui.bodymap.TaskRunnable;
import dialog.ErrorDialogEvent;
import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.FirmwareFile;

/**
 * Sends firmware data to the chair block by block and reports the progress.
 */
public final class FirmwareUpdateViewModel extends BaseViewModel {

  /**
   * Starting block for both passes; each pass begins by sending this block.
   */
  public static final int INITIAL_INDEX = 0;

  public final Handler handler = new Handler();

  public ChairDevice device;
  public FirmwareFile firmware;
  public BleGattClient bleManager;
  public ArrayList<String> fwDataBlocks;

  public int currentBlock;
  public int blockCount;
  public int bytesSent;
  public boolean finished;

  public final ObservableField<String> progressText = new ObservableField<>();
  public final ObservableField<String> progressDetail = new ObservableField<>();

  public FirmwareUpdateViewModel(Application application) {
    super(application);
    // Uses the same format the callbacks write, bytesSent out of 57344.
    progressText.set("0%");
    progressDetail.set("0 / 57344");
  }

  /**
   * Pending handler tasks are dropped first so a queued retry cannot run after completion.
   * tokenExpired limits the token removal and dialog to once until the next screen clears it.
   */
  public static void finishUpdateSuccess(FirmwareUpdateViewModel viewModel) {
    viewModel.handler.removeCallbacksAndMessages(null);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
    if (!ChairApplication.instance.tokenExpired) {
      SharedPreferences.Editor editor = preferences.edit();
      // Storing null for a key removes it, so the saved token is gone once apply writes in the
      // background.
      editor.putString("token", null);
      editor.apply();
      ChairApplication.instance.tokenExpired = true;
      EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.completed),
          viewModel.context.getString(R.string.message_fw_update_success), 999, viewModel.fragmentName, 4));
    }
  }

  /**
   * connectionLost ensures repeated failures produce a single dialog.
   */
  public final void showUpdateFailure() {
    handler.removeCallbacksAndMessages(null);
    ChairApplication app = ChairApplication.instance;
    if (!app.connectionLost) {
      app.connectionLost = true;
      app.connectionLost = true;
      EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error),
          context.getString(R.string.error_message_fw_update_failed), 1100, fragmentName, 4));
    }
  }

  /** Returns the last path segment of the firmware URL. */
  public final String getFileName() {
    // For "a/b/fw.bin" this gives "fw.bin"; with no slash, lastIndexOf gives -1, so the start is 0
    // and the whole URL is returned.
    return firmware.getUrl().substring(firmware.getUrl().lastIndexOf('/') + 1);
  }

  /**
   * The type of listener: its delayed reconnect reaches this view model through owner.
   */
  public class ReconnectTask extends BleGattClient.Listener {
    public final FirmwareUpdateViewModel owner = FirmwareUpdateViewModel.this;
  }

  /** Opens the link to the chair again, reusing it if it is still up. */
  public final void reconnect() {
    // Passes the listener field, so every link event for this update comes back to its callbacks.
    bleManager.reconnect(device.getBleDevice(), listener);
  }

  public final BleGattClient.Listener listener = new ReconnectTask() {

    private final String TAG = "a";

    @Override
    public final void onError(final ChairException e) {
      Log.i(TAG, new StringBuilder("onError errorCode=").append(EnumCodecs.bleErrorToName(e.code)).toString());
      // error code 6 always counts as a failure
      if (finished && e.code != 6) {
        // Once onFinishProgramVerifyData has set finished, any other error completes the update as
        // a success.
        finishUpdateSuccess(FirmwareUpdateViewModel.this);
      } else {
        showUpdateFailure();
      }
    }

    @Override
    public final void onConnectionStateChange(final BleGattClient.ConnectionState state) {
      Log.i(TAG, "onConnectionStateChange");
      if (state == BleGattClient.ConnectionState.Disconnected) {
        if (finished) {
          finishUpdateSuccess(FirmwareUpdateViewModel.this);
        } else {
          // Clearing first keeps only one delayed task pending when the link drops repeatedly; the
          // new task runs 3000 ms later.
          handler.removeCallbacksAndMessages(null);
          handler.postDelayed(new TaskRunnable(this, 2), 3000L);
        }
      }
    }

    @Override
    public final void onServicesDiscovered() {
      Log.i(TAG, "onServicesDiscovered");
      // Resetting here makes every rediscovery, such as after a reconnect, restart the first pass
      // at block 0.
      currentBlock = INITIAL_INDEX;
      bleManager.sendProgramData(false, INITIAL_INDEX, fwDataBlocks.get(INITIAL_INDEX));
    }

    @Override
    public final void onRequestProgramData() {
      Log.i(TAG, "onRequestProgramData");
      currentBlock += 1;
      // bytesSent grows by one per callback, not by block size. The percent uses integer division:
      // 573 gives 57300 / 57344 = 0%, and 574 gives 1%.
      bytesSent += 1;
      progressText.set(bytesSent * 100 / 57344 + "%");
      progressDetail.set(bytesSent + " / 57344");
      // The bound keeps get in range: with 3 blocks, requests after blocks 0 and 1 send blocks 1
      // and 2, and a third request reaches 3 and fails.
      if (blockCount > currentBlock) {
        bleManager.sendProgramData(false, currentBlock, fwDataBlocks.get(currentBlock));
      } else {
        Log.e(TAG, new StringBuilder("wrong size currentBlock=").append(currentBlock).append(" fwDataList.size()=").append(blockCount).toString());
        showUpdateFailure();
      }
    }

    @Override
    public final void onFinishProgramData() {
      Log.i(TAG, "onFinishProgramData");
      currentBlock += 1;
      bytesSent += 1;
      progressText.set(bytesSent * 100 / 57344 + "%");
      progressDetail.set(bytesSent + " / 57344");
      // Exactly blockCount blocks must have gone out. With 3 blocks, currentBlock reaches 3 here,
      // then resets to 0, and block 0 is sent again with the flag true to begin the verify pass.
      if (blockCount == currentBlock) {
        currentBlock = INITIAL_INDEX;
        bleManager.sendProgramData(true, INITIAL_INDEX, fwDataBlocks.get(currentBlock));
      } else {
        Log.e(TAG, new StringBuilder("wrong size currentBlock=").append(currentBlock).append(" fwDataList.size()=").append(blockCount).toString());
        showUpdateFailure();
      }
    }

    @Override
    public final void onRequestProgramVerifyData() {
      Log.i(TAG, "onRequestProgramVerifyData");
      currentBlock += 1;
      bytesSent += 1;
      progressText.set(bytesSent * 100 / 57344 + "%");
      progressDetail.set(bytesSent + " / 57344");
      // Same bound as the first pass, but now sending with the flag true.
      if (blockCount > currentBlock) {
        bleManager.sendProgramData(true, currentBlock, fwDataBlocks.get(currentBlock));
      } else {
        Log.e(TAG, new StringBuilder("wrong size currentBlock=").append(currentBlock).append(" fwDataList.size()=").append(blockCount).toString());
        showUpdateFailure();
      }
    }

    @Override
    public final void onFinishProgramVerifyData() {
      Log.i(TAG, "onFinishProgramVerifyData");
      // finished is set before the count check; from here on, a disconnect or any error except
      // code 6 ends as success.
      finished = true;
      currentBlock += 1;
      bytesSent += 1;
      progressText.set(bytesSent * 100 / 57344 + "%");
      progressDetail.set(bytesSent + " / 57344");
      // Same exact-count check as at the end of the first pass.
      if (blockCount == currentBlock) {
        // The task waits 10000 ms; either end path clears the handler and drops it if it is still
        // pending.
        handler.postDelayed(new androidx.emoji2.text.l_2(this, 6),10000L);
      } else {
        Log.e(TAG, new StringBuilder("wrong size currentBlock=").append(currentBlock).append(" fwDataList.size()=").append(blockCount).toString());
        showUpdateFailure();
      }
    }
  };

}
