/*
 * Shows one journey event on a card. The factory precomputes the event's three text lines, id and
 * time into the fragment arguments, and onCreateView fills the view from those arguments. The
 * owner can challenge an eligible event through the hosting map activity's bottom sheet, after
 * which the challenge button gives way to an info view.
 */
package io.belledex.telematica.journeys;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.FragmentJourneyEventBinding;

public class JourneyEventFragment extends Fragment {

    // region Constants
    private static final String CardEventTag = "CardEvent";
    /**
     * Keys into the arguments bundle; newInstance writes each one and onCreateView reads it back,
     * so both sides must use the same constants.
     */
    private static final String FirstTag = "First";
    private static final String SecondTag = "Second";
    private static final String ThirdTag = "Third";
    private static final String ProgressTag = "Progress";
    private static final String EventTag = "Event";
    private static final String EventTimeTag = "EventTime";
    private static final String OwnerTag = "IsOwner";
    // endregion

    // region Variables
    private FragmentJourneyEventBinding mBinding;
    // endregion

    // region Statics
    static Fragment newInstance(CardEvent cardEvent, String cardId, JourneyEvent journeyEvent, Boolean isOwner) {
        // The text is computed now by the event type's line functions and stored as plain strings.
        // Only the serializable type is kept for the icon, because a Drawable cannot go into a
        // Bundle. isOwner must be non-null, since putBoolean unboxes it.
        Fragment fragment = new JourneyEventFragment();

        Bundle args = new Bundle();
        CardEvent.CardEventType cardEventType = cardEvent.cardEventType;
        args.putSerializable(CardEventTag, cardEventType);
        args.putString(FirstTag, cardEventType.firstLine.call(journeyEvent, cardId));
        args.putString(SecondTag, cardEventType.secondLine.call(journeyEvent, cardId));
        // A missing card id keeps the progress bar showing; any non-null id hides it.
        args.putBoolean(ProgressTag, cardId == null);
        args.putString(ThirdTag, cardEventType.thirdLine.call(journeyEvent, cardId));
        args.putLong(EventTag, journeyEvent.event.iD);
        args.putInt(EventTimeTag, journeyEvent.event.occurrenceTime);
        args.putBoolean(OwnerTag, isOwner);

        fragment.setArguments(args);

        return fragment;
    }
    // endregion

    // region Life Cycle
    public JourneyEventFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding  = DataBindingUtil.inflate(inflater, R.layout.fragment_journey_event, container, false);

        Bundle args = getArguments();
        if (args != null) {
            CardEvent.CardEventType cardEventType = (CardEvent.CardEventType)args.getSerializable(CardEventTag);
            // The icon is rebuilt from the type's factory with the container's context each time
            // the view is created.
            Drawable firstImage = cardEventType != null ? cardEventType.drawable.call(container.getContext()) : null;
            String title = args.getString(FirstTag);
            String place = args.getString(SecondTag);
            String reason = args.getString(ThirdTag);
            Boolean isOwner = args.getBoolean(OwnerTag);

            mBinding.title.setText(title);

            // From API 17 the icon sits at the text's end and follows layout direction; older
            // versions place it on the right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mBinding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, firstImage, null);
            } else {
                mBinding.title.setCompoundDrawablesWithIntrinsicBounds(null, null, firstImage, null);
            }

            mBinding.place.setText(place);

            if (!args.getBoolean(ProgressTag)) {
                mBinding.progressBar.hide();
            }

            mBinding.reason.setText(reason);

            boolean enabled = cardEventType != null && cardEventType.canBeChallenged && isOwner;
            // INVISIBLE rather than GONE keeps the button's space in the layout; the button shows
            // only for the owner of a challengeable event.
            mBinding.challengeButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            mBinding.challengeButton.setOnClickListener(v -> {
                JourneyMapActivity activity = (JourneyMapActivity) getActivity();
                if (activity != null) {
                    // showInfoLabel is passed as the callback for the activity to run afterwards;
                    // a click while no activity is attached does nothing.
                    activity.showBottomSheet(
                        title,
                        reason,
                        place,
                        args.getLong(EventTag),
                        args.getInt(EventTimeTag),
                        this::showInfoLabel);
                }
            });
        }
        return mBinding.getRoot();
    }

    private void showInfoLabel() {
        // GONE removes the button together with its space, so the info view takes its place.
        mBinding.challengeButton.setVisibility(View.GONE);
        mBinding.infoView.setVisibility(View.VISIBLE);
    }
    // endregion
}
