/*
 * Shows two agreement rows, each with a caption, a checkbox and a button that opens a localized
 * agreement page. A "next" menu item is enabled only once every visible checkbox is checked, and
 * it hands acceptance to the view model's onAcceptClick. The view model answers through the
 * EventListener methods. startAuthorize moves on to authorization. showError with an Errors value
 * shows a dialog whose OK button runs that value's action. showError with a Throwable hands it to
 * ErrorMessage. Each checkbox change rebuilds the options menu, so the item's enabled state
 * follows the boxes.
 */
package io.belledex.telematica.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.databinding.ActivityAuthOfferAgreementBinding;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.utils.ErrorMessage;

import java.util.ArrayList;

import rx.functions.Action1;

public class AuthOfferAgreementActivity extends MvvmBaseActivity<ActivityAuthOfferAgreementBinding, AuthOfferAgreementViewModel> implements AuthOfferAgreementViewModel.EventListener {

    /**
     * Holds only the checkboxes that were visible during setupViews. agreementChecksAllChecked
     * reads only this list, so a hidden checkbox never blocks the next item.
     */
    ArrayList<CheckBox> checkBoxList = new ArrayList<>();
    View btnActionParent;

    private static String TAG = "AuthOfferAgreementActivity";

    /**
     * Starts without intent flags, so this screen stacks on top of the caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthOfferAgreementActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base-class fields are assigned before super.onCreate, and mViewModel is read only
        // after that call returns.
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.activity_auth_offer_agreement;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule())
                .provideAuthOfferPresenter();
        viewModelClass = AuthOfferAgreementViewModel.class;
        super.onCreate(savedInstanceState);
        // Binding this activity as the listener lets events dispatched by the view model reach
        // showError and startAuthorize.
        mViewModel.eventsDispatcher.bind(this, this);

        setupViews();
    }

    //region Toolbar

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false when the config flag is off means no next item is shown, and acceptance
        // then has no menu entry on this screen.
        if(!AppConfig.useTopMenuNextButtonInAuthOfferAgreement)
            return false;
        MenuItem item = menu.add(R.string.next);

        // Passing false here only tests the boxes and never starts the blink. An empty
        // checkBoxList counts as all checked, so the item is enabled.
        if (agreementChecksAllChecked(false)) {
            item.setActionView(R.layout.auth_next_menu_item_view);
        } else {
            item.setActionView(R.layout.auth_next_menu_item_view_disable);
        }

        item.setEnabled(agreementChecksAllChecked(false));
        item.setOnMenuItemClickListener(menuItem -> {
            mViewModel.onAcceptClick();
            return true;
        });
        if (item.getActionView() != null) {
            // The custom action view takes the taps, so its click is routed through
            // performIdentifierAction to reach the item's click listener.
            item.getActionView().setOnClickListener(view -> {
                menu.performIdentifierAction(item.getItemId(), 0);
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    private void setupViews() {
        // The three arrays are parallel by index. Index 0 ties the contract row to the license
        // title and the EULA URL. Index 1 ties the personal-data row to the user-agreement title
        // and the rules URL.
        final int[] VIEW_IDs = new int[]{R.id.agreementContract, R.id.agreementPersonalData};
        final int[] TITLES = new int[]{R.string.agreement_title_license, R.string.agreement_title_user_agreement};
        final View.OnClickListener ON_CLICKS[] = new View.OnClickListener[]{
                v -> startUrl(R.string.auth_eula_url),
                v -> startUrl(R.string.auth_rules_url)
        };

        // populate view
        int i = 0;
        for (int viewId : VIEW_IDs) {
            View v = findViewById(viewId);
            if (v != null) {
                ((TextView) v.findViewById(R.id.tvCaption)).setText(TITLES[i]);

                CheckBox checkBox = v.findViewById(R.id.agrementcheckBox);
                if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                    checkBoxList.add(checkBox);
                }
                checkBox.setOnCheckedChangeListener(onCheckChageListener);

                v.findViewById(R.id.btn).setOnClickListener(ON_CLICKS[i]);
            }
            // i advances for every id, even when findViewById returned null, so TITLES and
            // ON_CLICKS stay aligned with VIEW_IDs.
            i++;
        }
    }
    /**
     * Checks every box without stopping at the first unchecked one, so with animation true each
     * unchecked box blinks. The alpha blink runs 50 ms after a 20 ms offset and repeats 5 times in
     * reverse, six passes or about 300 ms. A box that already has an animation attached is not
     * restarted.
     */
    boolean agreementChecksAllChecked(boolean animation) {
        boolean isAllChecked = true;

        if (checkBoxList != null && !(checkBoxList.isEmpty())) {
            for (CheckBox cb : checkBoxList) {
                if (!cb.isChecked()) {
                    isAllChecked = false;

                    if (animation && cb.getAnimation() == null) {
                        Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                        animation2.setDuration(50);
                        animation2.setStartOffset(20);
                        animation2.setRepeatMode(Animation.REVERSE);
                        animation2.setRepeatCount(5);
                        cb.startAnimation(animation2);
                    }
                }
            }
        }

        return isAllChecked;
    }

    //region Listeners
    // Listener listening if some agreement was accepted
    private CompoundButton.OnCheckedChangeListener onCheckChageListener = (buttonView, isChecked) -> {
        // Any check change rebuilds the menu, so onCreateOptionsMenu re-evaluates
        // agreementChecksAllChecked and swaps the enabled or disabled action view.
        invalidateOptionsMenu();
    };

    @Override
    public void showError(Errors errors) {
        // The message comes from the constant's string resource. OK runs the constant's action
        // with this activity as the Context. For example, Phone falls back to login, and Imei
        // opens package activation with only the IMEI error filled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setMessage(errors.res);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            errors.action.call(this);
        });

        builder.create().show();
    }

    @Override
    public void showError(Throwable t) {
        // Throwables from the network or from parsing go to ErrorMessage.showIfNotNull instead of
        // a dialog built here.
        ErrorMessage.showIfNotNull(this, t);
    }
    @Override
    public void startAuthorize() {
        // Called by the view model after a successful registration response.
        AuthAuthorizeActivity.startWithPassword(this);
    }

    //endregion Listeners

    void startUrl(@StringRes int urlRes) {
        // The URL comes from a string resource. buildUpon().build() rebuilds an equivalent Uri.
        Uri uri = Uri.parse(getString(urlRes)).buildUpon().build();
        // новый Intent, который тащит юзера на страничку соглашения
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Both headers carry the app's localization string and travel in the browser headers extra
        // of the VIEW intent.
        Bundle headers = new Bundle();

        // Тот язык, который юзер выбрал в приложении:
        headers.putString("Accept-Language", getString(R.string.localization));

        // Тот, на котором будет страничка с соглашением:
        headers.putString("Content-Language", getString(R.string.localization));

        // Отправляем
        intent.putExtra("com.android.browser.headers", headers);
        startActivity(intent);
    }

    //region Errors
    enum Errors {
        /**
         * Each constant pairs a message resource with the action run from the dialog's OK button.
         * PackageId and UsedPackageId pass their message as the package error, and Imei passes its
         * message as the IMEI error. AuthPackageActivationActivity.start clears the task.
         */
        Phone(R.string.wrong_phone_number, AuthAuthorizeActivity::fallToLogin),
        PackageId(R.string.wrong_package_id, context -> AuthPackageActivationActivity.start(context, context.getString(R.string.wrong_package_id), null)),
        UsedPackageId(R.string.used_package_id, context -> AuthPackageActivationActivity.start(context, context.getString(R.string.used_package_id), null)),
        Imei(R.string.wrong_imei, context -> AuthPackageActivationActivity.start(context, null, context.getString(R.string.wrong_imei)));

        final int res;
        final Action1<Context> action;

        Errors(@StringRes int res, Action1<Context> action) {
            this.res = res;
            this.action = action;
        }
    }
    //endregion
}
