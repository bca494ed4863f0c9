package io.belledex.telematica.journeys;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.belledex.telematica.entities.JourneyMessage;

/**
 * Row of the journeys list: a journey, drawn by JourneyViewHolderImpl, or the progress row shown
 * while more journeys load, which binds nothing.
 */
public class JourneyViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    private final JourneyViewHolderImpl mImpl;

    public JourneyViewHolder(@NonNull View itemView, boolean isProgress, @NonNull Activity activity) {
        super(itemView);
        mImpl = isProgress ? null : new JourneyViewHolderImpl(itemView, activity);
    }

    public void bind(@NonNull JourneyMessage journey) {
        if (mImpl != null) {
            mImpl.bind(journey);
        }
    }
}
