// Stand-in for Android-PickerView's time picker: a DatePickerDialog limited to the range.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate, Calendar date,
                          String cancelText, String submitText) {
        dialog = new DatePickerDialog(context, null, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        if (endDate != null) dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText == null ? "确定" : submitText, (d, which) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth());
            // Passes the DatePicker as the view; the library passes the view given to show(View),
            // which this stub lacks.
            listener.onTimeSelect(picked.getTime(), dialog.getDatePicker());
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText == null ? "取消" : cancelText, (d, which) -> d.dismiss());
    }

    public void show() {
        dialog.show();
    }
}
