/*
 * Shows the engine status tile: a pulsing placeholder while no device state is loaded, then an OK
 * or error image and text depending on the check-engine flag. When the flag is set and trouble
 * codes are present, tapping the tile opens DtcCodesActivity with those codes.
 */
package io.belledex.telematica.carstate.bottomsheet;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.carstate.DtcCodesActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class CarStateEngineHolder extends CarStateViewHolder {
    private View progressBar;
    private ImageView mImageView;
    private TextView mTextView;
    private View mClickableArea;

    public CarStateEngineHolder(View itemView, CarStateAdapter adapter) {
        super(itemView, adapter);
        mImageView = (ImageView) itemView.findViewById(R.id.engineImage);
        mTextView = (TextView) itemView.findViewById(R.id.tvValue);
        mClickableArea = itemView.findViewById(R.id.clickableArea);
        progressBar = itemView.findViewById(R.id.placeholder);

        mClickableArea
                .setOnClickListener(v -> showDtcCodes());
    }


    private void showDtcCodes() {
        // Copies the code array into an ArrayList for the activity, or passes null when the state
        // has no codes.
        ArrayList<String> dtcCodes = adapter.deviceState.dtcCodes == null ? null :
                new ArrayList<String>(Arrays.asList(adapter.deviceState.dtcCodes));
        DtcCodesActivity.start(itemView.getContext(), dtcCodes);
    }

    @Override
    public void bind() {
        super.bind();
        // With no state yet, the tile cannot be clicked and the placeholder fades in and out every
        // 500 ms, reversing forever.
        if (adapter.deviceState == null) {
            mClickableArea.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(500);
            animation1.setRepeatCount(Animation.INFINITE);
            animation1.setRepeatMode(Animation.REVERSE);
            progressBar.setAnimation(animation1);
            progressBar.startAnimation(animation1);
            mTextView.setVisibility(View.GONE);
            // A nonzero dimension resource acts as a flag: it picks a dedicated empty image
            // instead of greying the current one with a color filter.
            if ((int) mImageView.getResources().getDimension(R.dimen.useCustomColorsForPreferences) != 0) {
                mImageView.setImageResource(R.drawable.carstate_engine_empty);
            } else {
                mImageView.setColorFilter(0xffeaeaea, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            if (!adapter.deviceState.checkEngine) {
                mClickableArea.setClickable(false);
                // Clears any grey filter left from the loading state, which would otherwise tint
                // the status image.
                mImageView.setColorFilter(null);
                mImageView.setImageResource(R.drawable.engine_status_ok);
                mTextView.setText(R.string.engine_status_ok);
            } else {
                // Click is enabled only when there is at least one code, so an empty or missing
                // list never opens the activity.
                mClickableArea.setClickable(adapter.deviceState.dtcCodes != null && adapter.deviceState.dtcCodes.length > 0);
                mImageView.setColorFilter(null);
                mImageView.setImageResource(R.drawable.engine_status_error);
                mTextView.setText(R.string.engine_status_error);
            }
        }
    }
}
