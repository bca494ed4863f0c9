/*
 * Runs the personal-details step of the authorization data flow and acts as the view's side of
 * AuthDataPersonalViewModel. onCreate fills in the binding variable id, layout, view-model factory
 * and class, then calls the base onCreate and registers itself with the view model's event
 * dispatcher. The birth-date field cannot be typed into: a click asks the view model, which calls
 * back showDataDialog with its current date, and the picked date is stored in the view model and
 * written into the field as text.
 */
package io.belledex.telematica.auth.personaldata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.databinding.FragmentAuthDataStep1Binding;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.utils.DateUtil;

import java.text.DateFormat;
import java.util.Calendar;

public class AuthDataPersonalFragment extends AuthDataStepFragment<FragmentAuthDataStep1Binding, AuthDataPersonalViewModel> implements AuthDataPersonalViewModel.EventListener {

    public static Fragment newInstance() {
        return new AuthDataPersonalFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These four fields are assigned before super.onCreate, and viewModel is read only after
        // that call.
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.fragment_auth_data_step_1;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule())
                .provideAuthDataPassportPresenter();
        viewModelClass = AuthDataPersonalViewModel.class;
        super.onCreate(savedInstanceState);
        viewModel.eventsDispatcher.bind(this, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no key listener the field accepts no keyboard input, so its text changes only
        // through putDate after a pick in the date dialog.
        mBinding.yearEdit.setKeyListener(null);
        mBinding.yearEdit.setOnClickListener(v -> {
            viewModel.onDateClick();
        });
        // The sample year is shown as a hint only while the licence-year field has focus and is
        // cleared when focus leaves.
        mBinding.expEdit.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                mBinding.expEdit.setHint("2005");
            } else {
                mBinding.expEdit.setHint("");
            }
        });
        // Only the name and email fields are restored from the stored profile; the date and
        // licence-year fields start empty.
        viewModel.fillExistFields();
    }

    @Override
    public void showDataDialog(Calendar date) {
        // The picker callback updates the view model first, so onDateClick later opens the dialog
        // at the newly chosen date.
        DateUtil.showDataPickerDialog(date, getContext(), (Calendar newDate) -> {
            viewModel.setDate(newDate);
            putDate(newDate);
        });
    }


    /**
     * Formats with the default locale's short date style, e.g. 5 March 1990 becomes "3/5/90" under
     * a US locale; onNextClick parses the text back with the same style, so both sides must keep
     * matching formats. A null calendar clears the field.
     */
    private void putDate(Calendar calendar) {
        final String dateToSet;
        if (calendar != null) {
            dateToSet = DateFormat
                    .getDateInstance(DateFormat.SHORT)
                    .format(calendar.getTime());

            mBinding.textInputLayout2.setError(null);
        } else {
            dateToSet = null;
        }
        mBinding.yearEdit.setText(dateToSet);
    }

    @Override
    public int getStep() {
        // Step index 0 is what goNext hands to the container activity for this screen.
        return 0;
    }
}
