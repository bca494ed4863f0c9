/*
 * Runs a five-page data-entry wizard in a ViewPager, one AuthDataStepFragment per page, opened
 * through start() with the first page to show passed as an intent extra. onCreate hands the
 * layout, view model factory and class to the base activity before super.onCreate, then binds the
 * view model's event dispatcher and builds the pager. The adapter records the visible fragment in
 * mCurrentItem, and navigation reads its step number to go back a page, move forward or finish.
 * goToNextFragment can skip a page, and past the last page it asks the view model to register,
 * whose errors come back through showError.
 */
package io.belledex.telematica.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.ViewGroup;
import android.widget.Toast;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.auth.personaldata.AuthDataPassportFragment;
import io.belledex.telematica.auth.personaldata.AuthDataPersonalFragment;
import io.belledex.telematica.auth.personaldata.AuthDataRegistrationFragment;
import io.belledex.telematica.auth.personaldata.AuthDataStepFragment;
import io.belledex.telematica.auth.personaldata.AuthDataVehicleFragment;
import io.belledex.telematica.databinding.ActivityAuthWizardBinding;
import io.belledex.telematica.entities.auth.AuthStep;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;

import rx.functions.Action0;

public class AuthContainerActivity extends MvvmBaseActivity<ActivityAuthWizardBinding, AuthContainerViewModel> implements AuthContainerViewModel.EventListener {
	public static final int PASSPORT_STEP = 1;
	public static final int PERSONAL_STEP = 0;
	public static final int PASSPORT_ADDRESS_STEP = 2;
	public static final int POSTAL_ADDRESS_STEP = 3;
	public static final int VEHICLE_STEP = 4;

	/**
	 * Intent extra key under which start() stores the AuthStep to open first.
	 */
	private static final String StartStep = "StartStep";

	/**
	 * Callback run at most once, in onDestroy, then cleared; while it is non-null prevClicked does
	 * not move the pager, and goToNextFragment clears it.
	 */
	private Action0 mCurrentTracker;
	/**
	 * Fragment the pager last made primary; navigation methods read its step number to decide
	 * where to go.
	 */
	private AuthDataStepFragment mCurrentItem;

	public static void start(Context context, AuthStep startStep) {
		Intent intent = new Intent(context, AuthContainerActivity.class);
		// NEW_TASK with CLEAR_TASK makes the wizard the root of a fresh task, removing any
		// activities already in that task, and also allows starting from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(StartStep, startStep);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// data binding variable id of the view model
		mViewModelVariableId = BR.presenter;
		layoutId = R.layout.activity_auth_wizard;
		viewModelFactory = Injector.getAppComponent().autorizationSubcomponent(new AuthorizationModule()).provideAuthContainerPresenter();
		viewModelClass = AuthContainerViewModel.class;
		super.onCreate(savedInstanceState);

		// Binds the dispatcher to this activity, so errors the view model reports reach showError.
		mViewModel.eventsDispatcher.bind(this, this);

		// The extra's ordinal is used as the starting pager position.
		setupViews((AuthStep) getIntent().getSerializableExtra(StartStep));
	}

	@Override
	public void onResume() {
		super.onResume();
		invalidateOptionsMenu();
	}

	@Override
	protected void onDestroy() {
		if (mCurrentTracker != null) {
			mCurrentTracker.call();
			mCurrentTracker = null;
		}
		super.onDestroy();
	}

	/**
	 * From any page after the first this steps back one page; on the first page it builds the
	 * parent activity's back stack and starts it.
	 */
	public void onNavigationClick() {
		if (mCurrentItem.getStep() > 0) {
			prevClicked();
		} else {
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
		}
	}

	private void setupViews(AuthStep startStep) {
		mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
					case 0:
						return AuthDataPersonalFragment.newInstance();
					case 1:
						return AuthDataPassportFragment.newInstance();
					case 2:
						return AuthDataRegistrationFragment.newInstance(true);
					case 3:
						return AuthDataRegistrationFragment.newInstance(false);
					case 4:
						return AuthDataVehicleFragment.newInstance();
					// Positions outside 0–4 fall back to the vehicle page.
					default:
						return AuthDataVehicleFragment.newInstance();
				}

			}

			@Override
			public int getCount() {
				// The page count follows the number of AuthStep constants, so an AuthStep ordinal
				// is a valid pager position.
				return AuthStep.values().length;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				// The cast requires every fragment returned by getItem to be an
				// AuthDataStepFragment.
				mCurrentItem = (AuthDataStepFragment) object;
			}

			// To enable update
			@Override
			public int getItemPosition(Object object) {
				// Reporting POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every
				// page instead of keeping them.
				return POSITION_NONE;
			}
		});
		mBinding.viewPager.setCurrentItem(startStep.ordinal());
	}

	private void prevClicked() {
		if (mCurrentTracker == null) {
			int current = mCurrentItem.getStep();
			if (current > 0) {
				mBinding.viewPager.setCurrentItem(current - 1);
			}
		}
		invalidateOptionsMenu();
	}

	public void goToNextFragment(int step, boolean goToPostAddress) {
		// Calls from a page other than the visible one are ignored.
		if (step != mCurrentItem.getStep())
			return;
		mCurrentTracker = null;
		final int current = mCurrentItem.getStep();
		int nextStep = current + 1;
		if (nextStep < AuthStep.values().length) {
			// With goToPostAddress set, one page is skipped: from page 2, nextStep is 3 and the
			// pager jumps to 4, passing over the postal address page.
			if (goToPostAddress) {
				mBinding.viewPager.getAdapter().notifyDataSetChanged();
				mBinding.viewPager.setCurrentItem(nextStep + 1);
			} else {
				mBinding.viewPager.getAdapter().notifyDataSetChanged();
				mBinding.viewPager.setCurrentItem(nextStep);
			}
			invalidateOptionsMenu();
		} else {
			// Reached when the current page is the last one, so there is no next page and
			// registration starts.
			mViewModel.registerQuest();
		}
	}

	@Override
	public void showError(Throwable e) {
		// A null throwable falls back to the generic error string.
		Toast.makeText(this, e == null ? getString(R.string.error_message) : e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
	}
}
