/*
 * Dialog fragment that shows a date picker preset from a short-format date string. It reports the
 * picked date back to the host activity as a string in that same short format, so the text
 * round-trips between the two. The host must implement Listener, and onAttach checks this.
 */
package com.pridalix.swm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private Listener listener;
    private String dateToShow = null;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Caches the "datetoshow" string when arguments are set, so onCreateDialog can read it
        // later.
        dateToShow = bundle.getString("datetoshow");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the epoch when no date is given or it cannot be parsed
        final Calendar c = Calendar.getInstance();
        long currentTime = 0;
        if (dateToShow != null) {
            try {
                DateFormat shortDf = DateFormat.getDateInstance(java.text.DateFormat.SHORT);
                // Parses with the default locale's SHORT date format, the same format onDateSet
                // produces.
                currentTime = shortDf.parse(dateToShow).getTime();

            } catch (ParseException e) {
            }
        }
        c.setTimeInMillis(currentTime);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects.
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // set keeps the current time of day, but only the date part reaches the formatted string.
        c.set(year, month, day);
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
        listener.onDateSelected(df.format(c.getTime()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails here with a message instead of failing
            // on the first date pick.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement DatePickerFragmentListener");
        }
    }

    public interface Listener {
        void onDateSelected(String selectedDate);
    }


}
