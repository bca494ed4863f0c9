/*
 * Collects the package ID and, unless started in single mode, the IMEI. Intent extras choose the
 * mode and carry any initial field errors. The mode is also passed to AuthorizationModule when the
 * view model factory is built. The next menu item is enabled only when the required fields are
 * non-empty. It calls the view model's onNextClick, and so do the keyboard's finishing actions.
 * The view model calls back with invalidateMenu, hideKeyboard and startOfferAgreement. A
 * global-layout listener moves the input block under the toolbar while the soft keyboard takes
 * much of the screen. A pager shows three illustration images.
 */
package io.belledex.telematica.auth;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import timber.log.Timber;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.databinding.ActivityAuthPackageActivationBinding;
import io.belledex.telematica.entities.StringDesc;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.view.CirclePageIndicatorView;

import java.util.Arrays;
import java.util.List;

public class AuthPackageActivationActivity extends MvvmBaseActivity<ActivityAuthPackageActivationBinding, AuthPackageActivationViewModel> implements AuthPackageActivationViewModel.EventsListener{

    // Switch to display just one edit field for package Id entry
    private boolean mSingleStart;
    
    // Constants for start activity
    private static final String EXTRA_PACKAGE_ERROR = "EXTRA_PACKAGE_ERROR";
    /**
     * Keys for the intent extras that start and singleStart write and onCreate and setupIfError
     * read.
     */
    private static final String EXTRA_IMEI_ERROR = "EXTRA_IMEI_ERROR";
    private static final String EXTRA_SINGLE_START = "EXTRA_SINGLE_START";

    // Start activity with edit fields for Both package ID and IMEI
    public static void start(Context context) {
        start(context, null, null);
    }

    /**
     * NEW_TASK with CLEAR_TASK makes this activity the root of a fresh task. Both error extras are
     * always put, even when they are null.
     */
    public static void start(Context context, @Nullable String packageError, @Nullable String imeiError) {
        Intent i = new Intent(context, AuthPackageActivationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra(EXTRA_SINGLE_START, false);
        i.putExtra(EXTRA_PACKAGE_ERROR, packageError);
        i.putExtra(EXTRA_IMEI_ERROR, imeiError);
        context.startActivity(i);
    }

    // Start activity with edit field for only package ID
    public static void singleStart(Context context) {
        // Puts no error extras, so setupIfError finds none and neither field starts with an error.
        Intent i = new Intent(context, AuthPackageActivationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra(EXTRA_SINGLE_START, true);
        context.startActivity(i);
    }

    /**
     * A null view does nothing. Any exception while hiding the keyboard is logged through Timber
     * and swallowed.
     */
    public static void tryHideSoftKeyboard(View v) {
        try {
            if (v != null) {
                Context context = v.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before the factory is built, because AuthorizationModule receives the mode.
        mSingleStart = getIntent().getBooleanExtra(EXTRA_SINGLE_START, false);
        mViewModelVariableId = BR.presenter;
        layoutId = R.layout.activity_auth_package_activation;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule(mSingleStart))
                .provideAuthPackageActivationPresenter();
        viewModelClass = AuthPackageActivationViewModel.class;
        super.onCreate(savedInstanceState);
        mViewModel.eventsDispatcher.bind(this, this);
        // The first binding pass sets the stored package id, whose text watcher clears the package
        // error. It runs now, so that an error passed as an extra is set after it.
        mBinding.executePendingBindings();

        // Views, extra errors and IME handlers are set up before the layout listener is attached,
        // and then the keyboard is hidden.
        setupUi();
        setupKeyboardListener();
        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem item = menu.add(R.string.next);
        // Choose between the enabled and disabled action views, the same way the offer agreement
        // screen does.
        if (nextButtonEnable()) {
            item.setActionView(R.layout.auth_next_menu_item_view);
        } else {
            item.setActionView(R.layout.auth_next_menu_item_view_disable);
        }

        item.setEnabled(nextButtonEnable());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        item.setOnMenuItemClickListener(menuItem -> {
            mViewModel.onNextClick();
            return true;
        });
        if (item.getActionView() != null) {
            // The custom action view consumes taps, so the click is forwarded through
            // performIdentifierAction to the item listener.
            item.getActionView().setOnClickListener(view -> {
                menu.performIdentifierAction(item.getItemId(), 0);
            });
        }
        return true;
    }

    boolean nextButtonEnable() {
        // The package ID must be non-empty. The IMEI must also be non-empty, unless mSingleStart
        // is true. For example, single mode with a package ID and an empty IMEI returns true.
        return !mBinding.editPackage.getText().toString().isEmpty()
                && (!mBinding.editImei.getText().toString().isEmpty() || mSingleStart);
    }

    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void hideKeyboard() {
        // Hides the keyboard from whichever field has focus, package first. If neither has focus,
        // null is passed and nothing happens.
        tryHideSoftKeyboard(this.mBinding.editPackage.hasFocus() ? mBinding.editPackage : this.mBinding.editImei.hasFocus() ? mBinding.editImei : null);
    }

    @Override
    public void startOfferAgreement() {
        AuthOfferAgreementActivity.start(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up navigation rebuilds the parent activity with its back stack through
            // TaskStackBuilder, instead of going back.
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Starts as null, so the first layout pass always differs and applies the anchor constraints.
     */
    private Boolean oldState;

    private void setupKeyboardListener() {
        mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            mBinding.getRoot().getWindowVisibleDisplayFrame(r);
            //get screen height and calculate the difference with the useable area from the r
            int height = mBinding.getRoot().getRootView().getHeight();
            // The gap is the root view's height minus the bottom of the visible frame. For
            // example, a height of 2000 and r.bottom of 1200 give 800. That is more than 15%
            // (300), so the keyboard counts as shown.
            double diff = height - r.bottom;
            //if it could be a keyboard, re-anchor the input below the toolbar
            Boolean currentState = diff > (height * 0.15);
            // Constraints are rebuilt only when the keyboard state flips, not on every layout
            // pass.
            if (oldState != currentState) {
                oldState = currentState;

                ConstraintSet set = new ConstraintSet();
                set.clone(mBinding.constraintLayout);
                int anchorSide = currentState ? ConstraintSet.TOP : ConstraintSet.BOTTOM;
                int anchorId = currentState ? R.id.toolbar : ConstraintSet.PARENT_ID;
                // Both vertical constraints are cleared first, so the previous anchor never stays.
                // With the keyboard shown, the input's top goes to the toolbar's bottom. Otherwise
                // the input's bottom goes to the parent's bottom.
                set.clear(R.id.input, ConstraintSet.TOP);
                set.clear(R.id.input, ConstraintSet.BOTTOM);
                set.connect(R.id.input, anchorSide, anchorId, ConstraintSet.BOTTOM);
                set.applyTo(mBinding.constraintLayout);
            }
        });
    }

    private void setupUi() {
        setupViewPager();
        setupImeiEditor();
        setupPackageEditor();

        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The custom title is inflated without a parent and takes the activity title, because
            // the default title is turned off above.
            View titleView = LayoutInflater.from(this).inflate(R.layout.package_activation_title_view, null);
            ((TextView) titleView.findViewById(R.id.title)).setText(getTitle());

            mBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

            actionBar.setCustomView(titleView);
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar navigation icon fall back to login, whatever screen
        // came before.
        AuthAuthorizeActivity.fallToLogin(this);
    }

    private void setupPackageEditor() {
        // In single mode the package field is the last field, so its keyboard action triggers
        // next. In two-field mode the IMEI field does.
        if (mSingleStart)
            setupNextClickedOnImeAction(mBinding.editPackage);

        setupIfError(mBinding.editPackageLayout, mViewModel.packegeError, EXTRA_PACKAGE_ERROR);
    }

    private void setupImeiEditor() {
        if (!mSingleStart) {
            setupNextClickedOnImeAction(mBinding.editImei);
            setupIfError(mBinding.editImeiLayout, mViewModel.imeiError, EXTRA_IMEI_ERROR);
        }
    }

    private void setupViewPager() {
        // Three images fill the pager in order. Position 1, the book image, is the only one
        // aligned to the left side.
        final int images[] = new int[]{
                R.drawable.package_activation_box,
                R.drawable.package_activation_book,
                R.drawable.package_activation_element
        };

        ViewPager viewPager = findViewById(R.id.viewPager);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Clamps the position to the range 0 to 2, so the images array is never indexed
                // out of bounds.
                position = Math.max(0, Math.min(position, images.length - 1));

                ImageView imageView = new ActivateImage(container.getContext(), position == 1);
                imageView.setImageResource(images[position]);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager recreate every page whenever the adapter's data
                // set is reported as changed.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);

        CirclePageIndicatorView indicatorView = findViewById(R.id.pageIndicator);
        indicatorView.setViewPager(viewPager);
    }

    /**
     * The error is posted into the view model's LiveData so that the binding shows it, and the
     * field takes focus. onCreate runs the pending bindings before setupUi, so this posted error
     * comes after the text watcher's clearing.
     */
    void setupIfError(TextInputLayout editView, MutableLiveData<StringDesc> errorData, String extraName) {
        Intent intent = getIntent();
        if (intent.hasExtra(extraName)) {
            String error = intent.getStringExtra(extraName);
            // start() always puts both extras, so a present extra may be null, and then nothing is
            // set. The error goes through the view model, whose value the binding shows.
            if (error != null) {
                errorData.postValue(new StringDesc(error));
                EditText editText = editView.getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
        }
    }

    void setupNextClickedOnImeAction(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Unspecified, next, go and done all count as finishing the entry. Other actions
            // return false and keep their default handling.
            private final List<Integer> mContinueActions = Arrays.asList(EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE);

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mContinueActions.indexOf(actionId) != -1) {
                    mViewModel.onNextClick();
                    return true;
                }
                return false;
            }
        });
    }

    //region ActivateImage
    private static class ActivateImage extends AppCompatImageView {
        /**
         * True only for the middle pager page. It chooses START alignment instead of CENTER in
         * setFrame.
         */
        private final boolean mStickToLeftSide;

        public ActivateImage(Context context, boolean stickToLeftSide) {
            super(context);
            mStickToLeftSide = stickToLeftSide;
            setScaleType(ScaleType.MATRIX);
        }

        @Override
        protected boolean setFrame(int l, int t, int r, int b) {
            if (getDrawable() != null) {
                // Builds the image matrix from measured sizes before super.setFrame runs. A
                // too-tall image keeps only its bottom part, fit_heigth pixels. For example, a
                // 400x600 image in an 800x500 area uses source rows 100 to 600 (400x500). It
                // targets 800x500 and scales by min(2, 1) = 1. CENTER then places the image in the
                // middle horizontally, and START places it at the left.
                int fit_width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                int fit_heigth = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                int img_width = getDrawable().getIntrinsicWidth();
                int img_heigth = getDrawable().getIntrinsicHeight();
                int img_left_height_shift = img_heigth > fit_heigth ? img_heigth - fit_heigth : 0;

                RectF img = new RectF(0, img_left_height_shift, img_width, img_heigth);
                RectF fit = new RectF(0, 0, fit_width, Math.min(fit_heigth, img_heigth * (1.f * fit_width / img_width)));

                Matrix matrix = getImageMatrix();
                matrix.setRectToRect(img, fit, mStickToLeftSide ? Matrix.ScaleToFit.START : Matrix.ScaleToFit.CENTER);
                setImageMatrix(matrix);
            }
            return super.setFrame(l, t, r, b);
        }
    }
}
