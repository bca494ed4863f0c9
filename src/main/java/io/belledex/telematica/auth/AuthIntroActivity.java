/*
 * Hosts the intro screen of the authorization flow on top of the MVVM base activity and shows
 * errors dispatched by its view model. onCreate fills in the binding variable, layout, factory and
 * view model class before super.onCreate; mViewModel is used only after that call.
 */
package io.belledex.telematica.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.databinding.ActivityAuthOfferAgreementBinding;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.utils.ErrorMessage;

import rx.functions.Action0;

public class AuthIntroActivity extends MvvmBaseActivity<ActivityAuthOfferAgreementBinding, AuthIntroViewModel> implements AuthIntroViewModel.EventListener {

    public static void start(Context c) {

        Intent starter = new Intent(c, AuthIntroActivity.class);


        // Starts the activity in a fresh task and clears the old one, so it becomes the only
        // activity in the back stack.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        c.startActivity(starter);
    }

    private Action0 mRegistrationTracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // data binding variable id of the view model
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.activity_auth_wizard_intro;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule())
                .provideAuthIntroPresenter();
        viewModelClass = AuthIntroViewModel.class;

        super.onCreate(savedInstanceState);
        mViewModel.eventsDispatcher.bind(this, this);
    }


    @Override
    protected void onPause() {
        // Runs and clears the tracker if one is set, and resets loading so the view model accepts
        // the next click after returning.
        if(mRegistrationTracker != null) {
            mRegistrationTracker.call();
            mRegistrationTracker = null;
        }
        mViewModel.loading.postValue(false);
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Back starts the declared parent activity with a synthesized back stack instead of simply
        // finishing.
        final Intent parentIntent = NavUtils.getParentActivityIntent(this);

        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(parentIntent)
                .startActivities();
    }

    @Override
    public void showError(Throwable error) {
        ErrorMessage.showIfNotNull(this, error);
    }

}
