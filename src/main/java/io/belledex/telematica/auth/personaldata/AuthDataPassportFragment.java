/*
 * Shows the passport step of the personal-data form, bound to AuthDataPassportViewModel. The
 * fragment wires input handling and the date picker, while the view model holds the values and
 * sends them. The view model reaches back to the fragment only through the EventListener events it
 * dispatches, such as showDataDialog.
 */
package io.belledex.telematica.auth.personaldata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.databinding.FragmentAuthDataStep2Binding;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.view.textwatchers.PassportTextWatcher;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Use the {@link AuthDataPassportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class AuthDataPassportFragment
        extends AuthDataStepFragment<FragmentAuthDataStep2Binding, AuthDataPassportViewModel>
        implements AuthDataPassportViewModel.EventListener {

    public static Fragment newInstance() {
        return new AuthDataPassportFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.passportNumber.addTextChangedListener(new PassportTextWatcher());
        // Without a key listener the date field cannot be typed into, so a date can only come from
        // the picker opened by the click below.
        mBinding.dateEdit.setKeyListener(null);
        mBinding.dateEdit.setOnClickListener(v -> viewModel.onDateClick());
        // Restores values from a passport already stored, if any.
        viewModel.fillExistFields();
    }

    @Override
    public void showDataDialog(Calendar date) {
        DateUtil.showDataPickerDialog(date, getContext(), calendar -> {
            // The chosen date goes both to the view model, which sends it, and to the field text.
            viewModel.setDate(calendar);
            putDate(calendar);
        });
    }

    /**
     * A null calendar clears the text; otherwise the date is written in the device locale's short
     * format and any error on the date layout is cleared.
     */
    private void putDate(Calendar calendar) {
        String dateStr = null;
        if (calendar != null) {
            dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.getTime());
            mBinding.textInputLayout2.setError(null);
        }
        mBinding.dateEdit.setText(dateStr);
    }

    @Override
    public int getStep() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // data binding variable id of the view model
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.fragment_auth_data_step_2;
        // Everything the base class needs is set before super.onCreate, and viewModel is used
        // straight after that call.
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule())
                .provideAuthDataPersonalPresenter();
        viewModelClass = AuthDataPassportViewModel.class;
        super.onCreate(savedInstanceState);
        viewModel.eventsDispatcher.bind(this, this);
    }

}
