/*
 * Generic base fragment that wires a data-binding layout to a view model supplied by a factory.
 * Subclasses must set viewModelFactory, viewModelClass, layoutId and mViewModelVariableId before
 * onCreate runs. onCreate builds the view model, onCreateView inflates the binding with this
 * fragment as lifecycle owner, and onViewCreated puts the view model into the binding variable.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.ViewModel;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

@SuppressWarnings("WeakerAccess")
public abstract class AuthBaseFragment<DB extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected ViewModelFactory viewModelFactory;
    protected Class<VM> viewModelClass;
    protected DB mBinding;
    protected VM viewModel;
    protected Integer mViewModelVariableId;
    protected Integer layoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory is called directly, so it runs on every onCreate.
        viewModel = viewModelFactory.create(viewModelClass);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setVariable(mViewModelVariableId, viewModel);
    }
}
