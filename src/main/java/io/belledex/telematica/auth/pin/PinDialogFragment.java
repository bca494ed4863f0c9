/*
 * Shows a bottom sheet that waits for a fingerprint. On success it marks the session authorized
 * and restarts the app at the main screen in a new task. The view model created in onViewCreated
 * starts the sensor and answers through onSuccess, onError, onHelp and onCancel, using the
 * dispatcher bound to this fragment; error and help messages restyle the comment with a colour and
 * an icon. onCreateDialog opens the sheet expanded with zero peek height and dismisses it when it
 * collapses or slides almost out of view. onDestroyView unsubscribes and stops the sensor session.
 */
package io.belledex.telematica.auth.pin;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.databinding.FragmentFingerprintBinding;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.pin.PinModule;
import io.belledex.telematica.view.AnchorSheetBehavior;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialog;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PinDialogFragment
        extends AnchorBottomSheetDialogFragment
        implements PinDialogViewModel.EventsListener {

    /**
     * Height in pixels of the visible part of the sheet, below which sliding dismisses the dialog.
     */
    private static final float HIDDEN_HEIGHT = 20.0f;

    FragmentFingerprintBinding mBinding;
    AnchorSheetBehavior behaviour;

    private PinDialogViewModel presenter;
    private List<Subscription> subscribtions = new ArrayList<>();

    /**
     * Attaches an empty argument bundle.
     */
    static PinDialogFragment newInstance() {
        PinDialogFragment fragment = new PinDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.PinDialogTheme);
    }

    @Override public void onDestroyView() {
        for (Subscription s : subscribtions) {
            s.unsubscribe();
        }
        // However the sheet goes, the sensor session of this view stops with it.
        presenter.onCleared();
        super.onDestroyView();
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fingerprint, container, false);
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built directly through the factory's create, so each new view gets a fresh view model.
        // Its constructor starts a new sensor session, and onDestroyView stops it.
        presenter = Injector.getAppComponent().pinSubcomponent(new PinModule())
                .providePinDialogPresenter().create(PinDialogViewModel.class);
        mBinding.setPresenter(presenter);

        presenter.eventsDispatcher.bind(this, this);

        mBinding.cancelButton.setOnClickListener(view1 -> presenter.onCancelClick());

    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole back stack with the main screen.
     */
    @Override public void onSuccess() {
        TelematicaApplication.instance.getDataStorage().pinAuthorized = true;

        Intent intent = new Intent(mBinding.getRoot().getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Error styling puts the error colour and the error icon above the message.
     */
    @Override public void onError(String text) {
        mBinding.comment.setText(text);
        mBinding.comment.setTextColor(getResources().getColor(R.color.auth_error_color));
        mBinding.comment.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(R.drawable.ic_fingerprint_error),
                null,
                null);
    }

    /**
     * Help styling puts back the normal colour and icon after an error.
     */
    @Override public void onHelp(String text) {
        mBinding.comment.setText(text);
        mBinding.comment.setTextColor(getResources().getColor(R.color.auth_text_color));
        mBinding.comment.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(R.drawable.ic_fingerprint),
                null,
                null);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet view is found only once the dialog is shown, and it may be missing, so the
        // behaviour setup is guarded.
        dialog.setOnShowListener(dialogInterface -> {
            AnchorBottomSheetDialog d = (AnchorBottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                behaviour = AnchorSheetBehavior.from(bottomSheet);
                // A zero peek height with hideable set means the sheet has no partly open resting
                // state.
                behaviour.setPeekHeight(0);
                behaviour.setHideable(true);
                behaviour.setState(AnchorSheetBehavior.STATE_EXPANDED);
                behaviour.setAnchorSheetCallback(
                        new AnchorSheetBehavior.AnchorSheetCallback() {
                            @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                // When the sheet reports STATE_COLLAPSED, the fragment is dismissed
                                // along with it.
                                if (newState == AnchorSheetBehavior.STATE_COLLAPSED) {
                                    dismiss();
                                }
                            }

                            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                                // Visible height is (slideOffset + 1) times the root height. With
                                // a 600 px root and an offset of -0.98, that is 12 < 20, so the
                                // dialog is dismissed; at -0.9 it is 60 and stays.
                                if ((slideOffset + 1)
                                        * mBinding.getRoot().getHeight()
                                        < HIDDEN_HEIGHT) {
                                    dismiss();
                                }
                            }
                        });
            }
        });

        // The dialog resizes when the soft keyboard opens instead of being covered.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    /**
     * Reached after the view model has already cancelled the sensor in onCancelClick.
     */
    @Override public void onCancel() {
        dismiss();
    }
}
