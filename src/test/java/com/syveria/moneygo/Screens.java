package com.syveria.moneygo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Picker, wheel and keyboard gestures shared by the screen tests. */
final class Screens {

    /**
     * This class only holds static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Clicks the field and sets the date in the DatePickerDialog it opens. */
    static void pickDate(Activity act, int field, int year, int month, int day) {
        act.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker: 0 is January.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs what the positive button posted, so the field updates before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the field and sets the time in the TimePickerDialog it opens. */
    static void pickTime(Activity act, int field, int hour, int minute) {
        act.findViewById(field).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the wheel by whole rows (36px each); positive moves to later items. */
    static void drag(View wheel, int rows) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger moves up by rows × 36 px. For example 2 rows goes from y 200 to 128. UP stays
        // where MOVE ended.
        float[] ys = {200, 200 - rows * 36, 200 - rows * 36};
        for (int i = 0; i < 3; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
        }
    }

    /** '<' back, 'X' clear, 'C'/'E'/'D' the consume, earn and debt keys, others their own code. */
    static void keys(Activity act, int keyboard, String s) {
        KeyboardView.OnKeyboardActionListener l =
                ReflectionHelpers.callInstanceMethod(act.findViewById(keyboard), "getOnKeyboardActionListener");
        for (char ch : s.toCharArray()) {
            // For example '<' gives -16 and 'D' gives -14, while '5' is sent as its own code, 53.
            int code = "<XCED".indexOf(ch) < 0 ? ch : new int[]{-16, -13, -12, -11, -14}["<XCED".indexOf(ch)];
            l.onKey(code, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
