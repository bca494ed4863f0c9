package io.belledex.telematica.journeys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.databinding.DialogJourneyBinding;
import io.belledex.telematica.databinding.DialogJourneyLoadingBinding;
import io.belledex.telematica.entities.AppealRequest;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.utils.ErrorMessage;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Bottom sheet on the journey map in which the owner appeals a penalty event of the journey: it
 * shows the event (title, reason, place), takes the owner's comment and sends the appeal. While
 * the appeal is sent, and after it was accepted, the sheet shows the loading view; on success the
 * map activity's onSuccesAction runs, so the event's card no longer offers the appeal.
 */
public class JourneyMapBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String TitleArg = "Title";
    private static final String ReasonArg = "Reason";
    private static final String PlaceArg = "Place";
    private static final String EventIdArg = "EventId";
    private static final String JourneyIdArg = "JourneyId";

    private DialogJourneyBinding mFormBinding;
    private DialogJourneyLoadingBinding mLoadingBinding;
    private Subscription mSendSubscription;

    /**
     * title, reason and place are the texts of the event's card; eventId is the penalty event's
     * id and journeyId the journey's.
     */
    static BottomSheetDialogFragment newInstance(String title, String reason, String place,
                                                 long eventId, long journeyId) {
        JourneyMapBottomSheetFragment fragment = new JourneyMapBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(TitleArg, title);
        args.putString(ReasonArg, reason);
        args.putString(PlaceArg, place);
        args.putLong(EventIdArg, eventId);
        args.putLong(JourneyIdArg, journeyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The form and the loading view share one frame; only one of them shows at a time.
        FrameLayout root = new FrameLayout(inflater.getContext());
        mFormBinding = DialogJourneyBinding.inflate(inflater, root, true);
        mLoadingBinding = DialogJourneyLoadingBinding.inflate(inflater, root, true);
        mLoadingBinding.getRoot().setVisibility(View.GONE);

        Bundle args = getArguments();
        if (args != null) {
            mFormBinding.title.setText(args.getString(TitleArg));
            mFormBinding.reason.setText(args.getString(ReasonArg));
            mFormBinding.place.setText(args.getString(PlaceArg));
        }

        mFormBinding.cancelBtn.setOnClickListener(v -> dismiss());
        mFormBinding.sendBtn.setOnClickListener(v -> sendAppeal());
        mLoadingBinding.closeBtn.setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mSendSubscription != null) {
            mSendSubscription.unsubscribe();
            mSendSubscription = null;
        }
        super.onDestroyView();
    }

    private void sendAppeal() {
        if (mSendSubscription != null) {
            return;
        }
        Bundle args = getArguments();
        AppealRequest appeal = new AppealRequest();
        appeal.journeyId = args.getLong(JourneyIdArg);
        appeal.eventId = args.getLong(EventIdArg);
        appeal.comment = mFormBinding.comment.getText() == null ? "" : mFormBinding.comment.getText().toString();

        showLoading(true);
        mSendSubscription = ApiRequests.instance.postAppeal(appeal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    mSendSubscription = null;
                    onAppealSent();
                }, error -> {
                    mSendSubscription = null;
                    // The form comes back with the comment, so the owner may send it again.
                    showLoading(false);
                    if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    ErrorMessage.showDetailsDlgIfError(getContext(), error);
                });
    }

    private void onAppealSent() {
        // The loading view stays with its result texts until the owner closes the sheet.
        mLoadingBinding.progressBar.setVisibility(View.GONE);
        mLoadingBinding.text.setVisibility(View.VISIBLE);
        mLoadingBinding.closeBtn.setVisibility(View.VISIBLE);
        if (getActivity() instanceof JourneyMapActivity) {
            Action0 onSuccess = ((JourneyMapActivity) getActivity()).onSuccesAction;
            if (onSuccess != null) {
                onSuccess.call();
            }
        }
    }

    /**
     * While sending, only the progress of the loading view shows.
     */
    private void showLoading(boolean loading) {
        mFormBinding.getRoot().setVisibility(loading ? View.GONE : View.VISIBLE);
        mLoadingBinding.getRoot().setVisibility(loading ? View.VISIBLE : View.GONE);
        mLoadingBinding.progressBar.setVisibility(View.VISIBLE);
        mLoadingBinding.text.setVisibility(View.GONE);
        mLoadingBinding.closeBtn.setVisibility(View.GONE);
    }
}
