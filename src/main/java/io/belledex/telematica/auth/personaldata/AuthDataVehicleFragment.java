/*
 * Runs the vehicle step of the authorization data flow. onCreate follows the same order as the
 * other steps: binding variable id, layout, factory and view-model class are set, then the base
 * onCreate runs and the fragment registers as the view model's listener. onViewCreated applies one
 * spacing decoration, sized from dimension resources, to both the mark and model lists, and
 * requestFocus lets the view model move focus to a view by id.
 */
package io.belledex.telematica.auth.personaldata;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.databinding.FragmentAuthDataStep4Binding;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.view.decorators.ItemSpaceDecorator;

public class AuthDataVehicleFragment extends AuthDataStepFragment<FragmentAuthDataStep4Binding, AuthDataVehicleViewModel> implements AuthDataVehicleViewModel.EventListener {

    public static Fragment newInstance() {
        return new AuthDataVehicleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.fragment_auth_data_step_4;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule())
                .provideAuthDataVehiclePresenter();
        viewModelClass = AuthDataVehicleViewModel.class;
        super.onCreate(savedInstanceState);
        viewModel.eventsDispatcher.bind(this, this);
        getArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources res = getResources();
        // Dimension resources are converted to pixel sizes so the spacing follows screen density.
        int buf = res.getDimensionPixelSize(R.dimen.auth_car_mark_border);
        int space = res.getDimensionPixelSize(R.dimen.auth_car_mark_space);
        // The same decorator instance goes to both lists, so both use the same border and space
        // values.
        RecyclerView.ItemDecoration itemDecoration = new ItemSpaceDecorator(buf, space, false);
        mBinding.markRecycler.addItemDecoration(itemDecoration);
        mBinding.modelRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    public void requestFocus(int id) {
        // The id must name a view inside this fragment's layout, since it is looked up from the
        // binding root.
        mBinding.getRoot().findViewById(id).requestFocus();
    }

    @Override
    public int getStep() {
        // Step 4 is what goNext reports for this screen, after the personal step 0 and the address
        // steps 2 and 3.
        return 4;
    }
}
