/*
 * Base for data-bound activities: after BaseActivity setup it creates the view model, inflates the
 * layout as content and binds the model to it.
 */
package io.belledex.telematica.app;

import android.arch.lifecycle.ViewModel;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import io.belledex.telematica.thirdparty.dagger.ViewModelFactory;

public class MvvmBaseActivity<DB extends ViewDataBinding, VM extends ViewModel> extends BaseActivity {

    protected Integer layoutId;
    protected Class<VM> viewModelClass;
    protected Integer mViewModelVariableId;
    protected DB mBinding;
    protected VM mViewModel;
    protected ViewModelFactory viewModelFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // layoutId, viewModelClass, mViewModelVariableId and viewModelFactory are read right after
        // this, so a subclass must set them before calling super.onCreate; a null layoutId or
        // variable id fails on unboxing.
        super.onCreate(savedInstanceState);
        setupToolbar();
        mViewModel = viewModelFactory.create(viewModelClass);
        mBinding = DataBindingUtil.setContentView(this, layoutId);
        mBinding.setLifecycleOwner(this);
        mBinding.setVariable(mViewModelVariableId, mViewModel);
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

}
