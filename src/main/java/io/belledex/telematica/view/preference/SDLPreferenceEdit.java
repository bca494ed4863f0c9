/*
 * Row with a title, a summary and an edit button that appears only for owners. For an owner,
 * tapping the text container passes the current summary text to the listener. The parent bind runs
 * first and styles the texts; this bind then applies the divider flags again and sets the button
 * and the click handler. setOwner and setOnClickListener don't notify, so their effect shows on
 * the next bind.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;

import rx.functions.Action1;

public class SDLPreferenceEdit extends SDLPreference {

    private boolean isOwner;
    private Action1<String> onClickListener;

    private boolean editTextInit = false;

    public SDLPreferenceEdit(Context context) {
        super(context);
    }

    public SDLPreferenceEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDLPreferenceEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        setLayoutResource(R.layout.preference_edit);
        titleColor = ContextCompat.getColor(getContext(), R.color.colorAccentBlue);
        summarySize = 14f;
        textSize = 14f;
        endPadding = 16;
        dividerAllowedAbove = false;
        dividerAllowedBelow = false;
        titlePadding = 0;
        summaryColor = context.getResources().getColor(R.color.settings_black_text);
        isOwner = false;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        holder.setDividerAllowedAbove(dividerAllowedAbove);
        holder.setDividerAllowedBelow(dividerAllowedBelow);

        TextView textTitle = (TextView) holder.findViewById(android.R.id.title);
        TextView textSummary = (TextView) holder.findViewById(android.R.id.summary);
        LinearLayout textInputLayout = (LinearLayout) holder.findViewById(R.id.textInputLayout);
        LinearLayout textContainer = (LinearLayout) holder.findViewById(R.id.container);
        ImageView button = (ImageView) holder.findViewById(R.id.button);
        // The button is used without a null check, so the edit layout must provide it.
        button.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        if (isOwner) {
            // The summary text is read at tap time, not at bind time, and the listener must be set
            // before an owner taps.
            textContainer.setOnClickListener(view -> onClickListener.call(textSummary.getText().toString()));
        } else {
            // Removes a handler left from an earlier owner bind, so a non-owner row does nothing
            // when tapped.
            textContainer.setOnClickListener(null);
        }
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setOnClickListener(Action1<String> listener) {
        onClickListener = listener;
    }
}
