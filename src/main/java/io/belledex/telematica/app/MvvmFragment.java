/*
 * Base for data-bound fragments that splits setup across the fragment lifecycle: the view model is
 * created in onCreate, the binding is inflated in onCreateView, and the two are joined in
 * onViewCreated once both exist.
 */
package io.belledex.telematica.app;

import android.arch.lifecycle.ViewModel;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

public abstract class MvvmFragment<DB extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected Class<VM> viewModelClass;
    protected Integer mViewModelVariableId;
    protected Integer mLayoutId;
    protected DB mBinding;
    public VM mViewModel;
    protected ViewModelFactory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModelClass and viewModelFactory must be set by the subclass before this runs.
        mViewModel = viewModelFactory.create(viewModelClass);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, mLayoutId, container, false);
        // The fragment, not its view, is the binding's lifecycle owner.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setVariable(mViewModelVariableId, mViewModel);
    }

}
