/*
 * Runs the address step, editing either the passport address or the postal address depending on a
 * boolean argument. newInstance stores the flag in the arguments, onCreate reads it back and hands
 * it to AuthorizationModule so the view model is built for that mode, and the same flag picks the
 * step number reported by goNext. Whether the following screen is skipped depends on the chbEqual
 * checkbox.
 */
package io.belledex.telematica.auth.personaldata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.databinding.FragmentAuthDataStep3Binding;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;

public class AuthDataRegistrationFragment extends AuthDataStepFragment<FragmentAuthDataStep3Binding, AuthDataRegistrationViewModel> {
    private Boolean isPassportAddress = false;
    private static final String IS_PASSPORT_KEY = "IS_PASSPORT_KEY";


    public static Fragment newInstance(Boolean isPassport) {
        Fragment toReturn = new AuthDataRegistrationFragment();

        final Bundle bundle = new Bundle();
        // Passing the flag through arguments means the fragment re-reads it in onCreate whenever
        // it is created.
        bundle.putBoolean(IS_PASSPORT_KEY, isPassport);
        toReturn.setArguments(bundle);

        return toReturn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        // A missing key yields false, the postal-address mode.
        isPassportAddress = arg.getBoolean(IS_PASSPORT_KEY);
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.fragment_auth_data_step_3;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule(isPassportAddress))
                .provideAuthDataRegistrationPresenter();
        viewModelClass = AuthDataRegistrationViewModel.class;
        super.onCreate(savedInstanceState);
        viewModel.eventsDispatcher.bind(this, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base onViewCreated runs first, then the form is filled from storage.
        viewModel.fillExistFields();
    }

    @Override
    public int getStep() {
        // Passport mode reports step 2 and postal mode step 3.
        return isPassportAddress ? 2 : 3;
    }

    @Override
    public boolean shoodSkipNextFrame() {
        return mBinding.chbEqual.isChecked();
    }
}
