/*
 * Base class for the authorization data steps that answers AuthDataEventsListener for their view
 * models. showError with an id highlights one TextInputLayout and moves focus and the keyboard to
 * it, showError with a Throwable opens the error details dialog, and goNext hands the subclass's
 * getStep and shoodSkipNextFrame to AuthContainerActivity.goToNextFragment. onViewCreated installs
 * the layout's toolbar as the activity's action bar, with its navigation button routed to
 * onNavigationClick. The host activity must be an AuthContainerActivity, since several methods
 * cast to it.
 */
package io.belledex.telematica.auth.personaldata;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthBaseFragment;
import io.belledex.telematica.auth.AuthContainerActivity;
import io.belledex.telematica.utils.ErrorMessage;

public abstract class AuthDataStepFragment<DB extends ViewDataBinding, VM extends AuthDataBaseViewModel> extends AuthBaseFragment<DB, VM> implements AuthDataEventsListener {
    private static final String Step = "Step";

    public abstract int getStep();

    /**
     * Returns false at the first empty field and true when every field has text, including for an
     * empty id array; each id must name a TextInputLayout that wraps an EditText.
     */
    protected static boolean allFieldsInListFilled(View root, int[] fieldsId) {
        for (int id : fieldsId) {
            String string = getTextFromRes(root, id);
            if (string.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String getTextFromRes(View root, int res) {
        TextInputLayout editText = root.findViewById(res);
        return editText.getEditText().getText().toString();
    }

    /**
     * Subclasses override this to ask the container to skip the following screen; by default
     * nothing is skipped.
     */
    public boolean shoodSkipNextFrame() {
        return false;
    }

    @Override
    public void showError(Throwable t) {
        ErrorMessage.showDetailsDlgIfError(getActivity(), t);
    }

    @Override
    public void showError(int id) {
        highlightError(mBinding.getRoot(), id);
    }

    /**
     * An empty field gets the obligatory-field message and a filled one the wrong-format message,
     * so the same call serves both missing and rejected input.
     */
    protected static void highlightError(View root, int res) {
        TextInputLayout textInputLayout = root.findViewById(res);
        int errorResource = TextUtils.isEmpty(textInputLayout.getEditText().getText())
                ? R.string.obligatory_field : R.string.wrong_format;
        textInputLayout.setError(root.getResources().getString(errorResource));
        moveFocus(textInputLayout.getEditText());
    }

    /**
     * Focus is requested before the keyboard is shown so the soft input attaches to this field.
     */
    private static void moveFocus(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The container decides the next screen from this fragment's step number and skip flag.
     */
    @Override
    public void goNext() {
        ((AuthContainerActivity) getActivity()).goToNextFragment(getStep(), shoodSkipNextFrame());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AuthContainerActivity activity = (AuthContainerActivity)getActivity();

        // Every step layout must contain a view with id toolbar.
        Toolbar toolbar = mBinding.getRoot().findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener((View v) -> ((AuthContainerActivity)getActivity()).onNavigationClick());
    }
}
