/*
 * Base row for the app's custom preferences. It holds title and summary colours, sizes, typefaces,
 * paddings, divider flags and alignment, and applies them to the bound views in onBindViewHolder.
 * Each setter stores one value and calls notifyChanged so a displayed row is rebound. Every
 * constructor calls the overridable init, so defaults are set during construction; subclasses
 * either override init or set their own layout afterwards.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;

public class SDLPreference extends Preference {
    protected int titleColor;
    protected int titlePadding;
    protected int summaryColor;
    /**
     * Summary text size, which is changed through setTextSize.
     */
    protected float summarySize;
    protected boolean dividerAllowedAbove;
    protected boolean dividerAllowedBelow;
    protected Typeface typeface = null;
    protected Typeface messageTypeface = null;
    protected int endPadding;
    /**
     * Title size; it is applied only while a title typeface is set.
     */
    protected float textSize;
    protected boolean isCenterAligment = false;


    public SDLPreference(Context context) {
        super(context);
        init(context);

    }

    public SDLPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SDLPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Defaults are 14 for both text sizes and 16 pixels of end padding, since setPadding takes
     * pixels. Colours are read from resources here, once per instance.
     */
    protected void init(Context context) {
        setLayoutResource(R.layout.preference_message);
        titleColor = ContextCompat.getColor(getContext(), R.color.colorAccentBlue);
        summarySize = 14f;
        textSize = 14f;
        endPadding = 16;
        dividerAllowedAbove = false;
        dividerAllowedBelow = false;
        titlePadding = 0;
        summaryColor = context.getResources().getColor(R.color.settings_black_text);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        holder.setDividerAllowedAbove(dividerAllowedAbove);
        holder.setDividerAllowedBelow(dividerAllowedBelow);

        TextView textTitle = (TextView) holder.findViewById(android.R.id.title);
        TextView textSummary = (TextView) holder.findViewById(android.R.id.summary);
        LinearLayout textContainer = (LinearLayout) holder.findViewById(R.id.container);

        // Font, size and bottom padding of the title are touched only when a typeface is set;
        // otherwise the layout's values stay.
        if (textTitle != null) {
            textTitle.setTextColor(titleColor);
            if (typeface != null) {
                textTitle.setTypeface(typeface);
                textTitle.setTextSize(textSize);
                textTitle.setPadding(0, 0, 0, titlePadding);
            }
            // setTextAlignment exists from API 17, so older devices keep the layout's own
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                textTitle.setTextAlignment(isCenterAligment ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_GRAVITY);

            // The container is used without a null check whenever a title exists, so any layout
            // with a title needs it. The dimensions are truncated to whole pixels, and the top
            // padding is 2 pixels less than the sides. The bottom padding is the card padding
            // while titlePadding is 0; for example, with titlePadding 8 it uses
            // cardview_vertical_margin_bottom instead.
            int padding = (int) textContainer.getContext().getResources().getDimension(R.dimen.cardview_padding);
            int paddingBottom = (int) textContainer.getContext().getResources().getDimension(R.dimen.cardview_vertical_margin_bottom);
            textContainer.setPadding(padding, padding-2, padding, (titlePadding == 0) ? padding : paddingBottom);
        }

        // Typeface, colour and size are set on every bind, so a null messageTypeface resets the
        // summary to the default font.
        if (textSummary != null) {
            textSummary.setTypeface(messageTypeface);
            textSummary.setTextColor(summaryColor);
            textSummary.setTextSize(summarySize);
            textSummary.setPadding(0, 0, endPadding, 0);
        }
        // Colour 0 is fully transparent, so the row shows whatever lies behind it.
        holder.itemView.setBackgroundColor(0);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        notifyChanged();
    }

    public void setSummaryColor(int color) {
        this.summaryColor = color;
        notifyChanged();
    }

    public void setDividerAllowedAbove(boolean dividerAllowedAbove) {
        this.dividerAllowedAbove = dividerAllowedAbove;
        notifyChanged();
    }

    public void setDividerAllowedBelow(boolean dividerAllowedBelow) {
        this.dividerAllowedBelow = dividerAllowedBelow;
        notifyChanged();
    }

    /**
     * This changes only the summary size; the title size is set through setTypeface.
     */
    public void setTextSize(float textSize) {
        this.summarySize = textSize;
        notifyChanged();
    }

    public void setTypeface(Typeface typeface, float textSize) {
        this.typeface = typeface;
        this.textSize = textSize;
        notifyChanged();
    }

    public void setMessageTypeface(Typeface typeface) {
        this.messageTypeface = typeface;
        notifyChanged();
    }

    public void setTitlePadding(int padding) {
        this.titlePadding = padding;
        notifyChanged();
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
        notifyChanged();
    }

    public void setCenterAligment(boolean f) {
        this.isCenterAligment = f;
        notifyChanged();
    }

}
