package app.ui2;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;

import country.CountryInfo;
import phone.PhoneUtils;

/**
 * Kinds 0 and 1 debounce edits through a Handler. Kind 2, built by the CountryCodePicker
 * constructor, follows the picker's number field.
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * This holds the Handler for kinds 0 and 1 and the last seen text for kind 2. The casts below
     * depend on that.
     */
    public Object lastText;
    public final Object host;

    public PhoneTextWatcher(CountryCodePicker ccpPhoneNumber) {
        this.kind = 2;
        this.host = ccpPhoneNumber;
        this.lastText = null;
    }

    public PhoneTextWatcher(Fragment host, Handler handler, int kind) {
        this.kind = kind;
        this.host = host;
        this.lastText = handler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        switch (this.kind) {
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                CharSequence s = charSequence;
                CountryCodePicker ccpPhoneNumber = (CountryCodePicker) this.host;
                CountryInfo countryInfoByNumber = CountryCodePicker.a(ccpPhoneNumber);
                // Identical text seen again is ignored, and nothing runs when no country matches
                // the number.
                if (countryInfoByNumber != null && ((this.lastText == null || !((String) this.lastText).equals(s.toString()))) && ccpPhoneNumber.y0) {
                    CountryInfo countryInfo;
                    // Switch the selected country when the typed area code belongs to another one.
                    if (ccpPhoneNumber.K0 != null) {
                        String fullNumber = ccpPhoneNumber.getEditText_registeredCarrierNumber().getText().toString();
                        // The length is checked on the raw text and again after stripping
                        // non-digits, because stripping can shorten it. If K0.b is 3, "(11" passes
                        // the first check but leaves only 2 digits.
                        if (fullNumber.length() >= ccpPhoneNumber.K0.b) {
                            fullNumber = PhoneUtils.digitsOnly(fullNumber);
                            if (fullNumber.length() >= ccpPhoneNumber.K0.b) {
                                String j = fullNumber.substring(0, ccpPhoneNumber.K0.b);
                                // The lookup runs only when the leading digits change. z0 is
                                // updated even when the country stays the same.
                                if (!j.equals(ccpPhoneNumber.z0)) {
                                    countryInfo = ccpPhoneNumber.K0.a(ccpPhoneNumber.e, ccpPhoneNumber.getLanguageToApply(), j);
                                    if (!countryInfo.equals(countryInfoByNumber)) {
                                        ccpPhoneNumber.B0 = true;
                                        ccpPhoneNumber.A0 = Selection.getSelectionEnd(s);
                                        ccpPhoneNumber.setSelectedCountry(countryInfo);
                                    }
                                    ccpPhoneNumber.z0 = j;
                                }
                            }
                        }
                    }
                    // This is updated only when the guard above passed.
                    this.lastText = s.toString();
                    return;
                }
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.kind) {
            // Clearing every pending callback on the Handler means only the task from the latest
            // edit runs, 500 ms after typing stops.
            case 0:
                ((Handler) this.lastText).removeCallbacksAndMessages(null);
                ((Handler) this.lastText).postDelayed(new androidx.appcompat.app.t0_2(this, 28), 500L);
                return;
            case 1:
                // While a slider refresh is pending, edits schedule nothing and earlier posts stay
                // queued.
                if (!((PaymentFragment) this.host).pendingSliderRefresh) {
                    ((Handler) this.lastText).removeCallbacksAndMessages(null);
                    ((Handler) this.lastText).postDelayed(new TimerTask(this, 5), 500L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
