package io.belledex.telematica.auth.personaldata;

import android.arch.lifecycle.j;
import android.arch.lifecycle.n;

import java.util.Calendar;

public abstract class AuthDataBaseViewModel extends n {

    public j<Boolean> error = new j<>();
    public j<Boolean> isNextEnabled = new j<>();
    protected boolean isDataExist = false;

    public abstract void onNextClick();

    protected abstract boolean isNextEnabled();

    public void onTextChanged() {
        isNextEnabled.postValue(isNextEnabled());
    }

    /**
     * Both flags start as false so observers see a defined value.
     */
    public AuthDataBaseViewModel() {
        error.setValue(false);
        isNextEnabled.setValue(false);
    }

    /**
     * No-op by default; steps with a date override it.
     */
    public void setDate(Calendar calendar) {
    }
}
