/*
 * Compound view that inflates a layout holding a background image, a ScoringImageView and a score
 * label, and then applies android:textColor to the label. setScore sends one number to both the
 * formatted label and the wedge image.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.AttrUtil;
import io.belledex.telematica.utils.Formatter;

public class SmallCircleScoringView extends FrameLayout
{
    private final ScoringImageView mImageView;
    private final ImageView        mBkgnImageView;
    private final TextView         mTextView;

    public SmallCircleScoringView(Context context)
    {
        this(context, null);
    }

    public SmallCircleScoringView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The layout is inflated with attachToRoot false and added by hand, so its root becomes
        // this frame's only child.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(
            R.layout.small_circle_scoring_view, this, false);
        addView(view);

        mImageView = (ScoringImageView) view.findViewById(R.id.ivScore);
        mBkgnImageView = (ImageView) view.findViewById(R.id.ivBackground);
        mTextView = (TextView) view.findViewById(R.id.tvScore);

        // The colour from the layout is passed as the fallback for when the attribute gives none.
        int currentTextColor = mTextView.getCurrentTextColor();
        int textColor = AttrUtil.ColorGetter.get(
            context, attrs, android.R.attr.textColor, currentTextColor);
        mTextView.setTextColor(textColor);
    }

    public void setScore(int score)
    {
        // The same value sets the label text and the wedge angle.
        mTextView.setText(Formatter.scoreTextDisplayFormat(score));
        mImageView.setScore(score);
    }

    public void setScoreBackgroundDrawableRes(int drawableRes)
    {
        mBkgnImageView.setImageResource(drawableRes);
    }
}
