/*
 * Limits typed text to two digits after the first decimal point by deleting the last character
 * whenever there are more.
 */
package app.cellar;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalDigitsWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        if (len > 0 && digitsAfterDecimal(s.toString()) > 2) {
            s.delete(len - 1, len);
        }
    }

    /**
     * Counts the characters after the first '.': "12.345" gives 6 - 3 = 3, and with no dot the
     * result is 0.
     */
    private int digitsAfterDecimal(String string) {
        int len = string.length();
        int dotIndex = -1;
        for(int i = 0; i < len; i++) {
            if(string.charAt(i) == '.') {
                dotIndex = i + 1;
                break;
            }
        }
        if(dotIndex == -1)
            dotIndex = len;

        return len - dotIndex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
