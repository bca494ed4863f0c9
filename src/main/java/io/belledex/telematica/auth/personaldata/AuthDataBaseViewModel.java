/*
 * Base for the auth data-entry view models: error and isNextEnabled both start false, and
 * subclasses supply the readiness rule and the Next action.
 */
package io.belledex.telematica.auth.personaldata;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.Calendar;

public abstract class AuthDataBaseViewModel extends ViewModel {

    public MutableLiveData<Boolean> error = new MutableLiveData<>();
    public MutableLiveData<Boolean> isNextEnabled = new MutableLiveData<>();
    protected boolean isDataExist = false;

    public abstract void onNextClick();

    protected abstract boolean isNextEnabled();

    public void onTextChanged() {
        // postValue lets this be called off the main thread.
        isNextEnabled.postValue(isNextEnabled());
    }

    public AuthDataBaseViewModel() {
        error.setValue(false);
        isNextEnabled.setValue(false);
    }

    /**
     * Does nothing here; view models that keep a date override it.
     */
    public void setDate(Calendar calendar) {
    }
}
