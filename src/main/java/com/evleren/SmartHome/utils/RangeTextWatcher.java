/*
 * Watches an editable number field. It strips a leading zero, undoes the last typed digit when the
 * value exceeds the maximum, and then shows a toast with the allowed limit.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

public class RangeTextWatcher implements TextWatcher {
    private Integer minValue;
    private Integer maxValue;
    private Context context;
    public RangeTextWatcher(Context ctx, int min, int max){
        context = ctx;
        maxValue = max;
        minValue = min;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that CommonUtils.isInteger rejects is left untouched.
        if(!CommonUtils.isInteger(s.toString())) return;

        // Each edit re-triggers this watcher, so "05" becomes "5" and "005" ends as "5" after two
        // passes.
        if (s.length()>1&&s.charAt(0)=='0') { // strip a leading zero
            s.delete(0, 1);
        }
        String content = s.toString();
        int value = Integer.valueOf(content);

        if ( maxValue != null && value > maxValue) {
            // Only the last character is dropped; with max 100, typing "1000" leaves "100".
            s.delete(s.length() - 1, s.length());

            // Uses the range message when a minimum is set, otherwise the upper-limit message.
            if(minValue!=null) {
                Toast.makeText(context, String.format(context.getResources().getString(R.string.input_range_limit),""+ minValue,""+maxValue), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, String.format(context.getResources().getString(R.string.input_upper_limit),""+maxValue), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
