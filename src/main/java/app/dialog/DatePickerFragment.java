/*
 * Shows a date picker dialog that starts from a Calendar passed in the fragment arguments, with
 * optional minimum and maximum Calendars. onAttach copies the three Calendars from the arguments
 * into fields, and onCreateDialog reads them to build the dialog. onDateSet writes the picked date
 * into that same Calendar and delivers it as the result. onDestroy copies the fields back into the
 * arguments, so the next onAttach reads the latest values.
 */
package app.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.dialog.DialogButtonListener;

/**
 * 日付選択ダイアログ DialogFragment.
 */
public class DatePickerFragment extends AlertDialogFragment implements DatePickerDialog.OnDateSetListener {

   /**
    * 引き継ぎデータ格納用.
    */
   public Calendar mCalendar;

   /** デフォルトで選択する項目 */
   public static final int DEFAULT_POSITION = 0;

   /**
    * 表示できる最大の日付.
    */
   public Calendar mMaxCalendar;

   /**
    * 表示できる最小の日付.
    */
   public Calendar mMinCalendar;

   @Override // AlertDialogFragment
   public final void onAttach(Context context) {
      super.onAttach(context);
      // 引数からMember変数にデータを取り込み
      Bundle args = requireArguments();
      // The calendar entry must be present, because onCreateDialog and onDateSet use mCalendar
      // without a null check. The max and min entries may be absent.
      mCalendar = (Calendar) args.getSerializable("calendar");
      mMaxCalendar = (Calendar) args.getSerializable("max_calendar");
      mMinCalendar = (Calendar) args.getSerializable("min_calendar");
   }

   @Override // AlertDialogFragment
   public final void onDestroy() {
      super.onDestroy();
      // Member変数から引数にデータをコピー
      Bundle args = requireArguments();
      args.putSerializable("calendar", mCalendar);
      args.putSerializable("max_calendar", mMaxCalendar);
      args.putSerializable("min_calendar", mMinCalendar);
   }

   @Override // DatePickerDialog.OnDateSetListener
   public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      // ダイアログ完了のコールバック.
      mCalendar.set(Calendar.YEAR, year);
      // DatePicker months are zero-based like Calendar.MONTH, so the value is stored unchanged;
      // March arrives as 2.
      mCalendar.set(Calendar.MONTH, month);
      mCalendar.set(Calendar.DATE, dayOfMonth);
      // Calendarを結果として渡す.
      Bundle result = new Bundle();
      result.putSerializable("calendar", mCalendar);
      // The result carries the mutated mCalendar object itself, so its time-of-day fields are kept
      // from the input.
      deliverResult(Activity.RESULT_OK, result);
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      // ダイアログ呼び出し元からの入力情報.
      int mYear = mCalendar.get(Calendar.YEAR);
      int mMonth = mCalendar.get(Calendar.MONTH);
      int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

      // DiaglogFragment上ではこのFragmentがコールバックを受けるリスナーとなる.
      DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);

      // nagetive, neutralに対しては、ここでリスナーを設定する.
      if (!TextUtils.isEmpty(negativeButtonText)) {
         dialog.setButton(Dialog.BUTTON_NEGATIVE, negativeButtonText, new DialogButtonListener(this, 1));
      }
      if (!TextUtils.isEmpty(neutralButtonText)) {
         dialog.setButton(Dialog.BUTTON_NEUTRAL, neutralButtonText, new DialogButtonListener(this, 1));
      }

      DatePicker datePicker = dialog.getDatePicker();
      // An exception while setting a bound is printed and swallowed, so the dialog still opens,
      // possibly without that bound.
      try {
         // 表示できる最大日をセット
         if (mMaxCalendar != null) {
            int mMaxYear = mMaxCalendar.get(Calendar.YEAR);
            int mMaxMonth = mMaxCalendar.get(Calendar.MONTH);
            int mMaxDay = mMaxCalendar.get(Calendar.DAY_OF_MONTH);
            // Only year, month and day are copied. A new GregorianCalendar starts at the current
            // instant, so the current time of day remains in the millis passed to the picker.
            Calendar mMaxdate = new GregorianCalendar();
            mMaxdate.set(mMaxYear, mMaxMonth, mMaxDay);
            datePicker.setMaxDate(mMaxdate.getTimeInMillis());
         }
         // 表示できる最小日をセット
         if (mMinCalendar != null) {
            int mMinYear = mMinCalendar.get(Calendar.YEAR);
            int mMinMonth = mMinCalendar.get(Calendar.MONTH);
            int mMinDay = mMinCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar mMinDate = new GregorianCalendar();
            mMinDate.set(mMinYear, mMinMonth, mMinDay);
            datePicker.setMinDate(mMinDate.getTimeInMillis());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      dialog.setOnKeyListener(new SimpleDialogBackKeyListener(this));

      return dialog;
   }
}
