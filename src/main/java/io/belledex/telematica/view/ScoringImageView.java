/*
 * Shows a score as a pie wedge of a picture. The drawable from the ScoreDrawableList attribute
 * gets the score as its level, and if its current child is a bitmap, that bitmap is redrawn into a
 * new bitmap clipped to a wedge. The wedge starts at twelve o'clock and sweeps clockwise in
 * proportion to score out of 100. Other drawables fall back to setting the view's image level. The
 * one-argument constructor leaves the drawable null, so setScore needs the attribute-based
 * constructors.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import io.belledex.telematica.R;

public class ScoringImageView extends AppCompatImageView
{
    private static final String TAG = ScoringImageView.class.getSimpleName();

    private Drawable mDrawableList;

    public ScoringImageView(Context context)
    {
        super(context);
    }

    public ScoringImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScoringImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.ScoringImageView, defStyleAttr, 0);

        try
        {
            mDrawableList = a.getDrawable(R.styleable.ScoringImageView_ScoreDrawableList);
        }
        finally
        {
            a.recycle();
        }
    }

    /**
     * Expects a percentage. Values of 100 or more draw the whole bitmap.
     */
    public void setScore(int score)
    {
        mDrawableList.setLevel(score);

        Drawable drawable = mDrawableList.getCurrent();
        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The size comes from the level drawable's intrinsic size, not from the chosen child.
            int width = mDrawableList.getIntrinsicWidth();
            int height = mDrawableList.getIntrinsicHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            if (score < 100)
            {
                Path path = new Path();
                RectF rectF = new RectF(0, 0, width, height);
                path.moveTo(rectF.centerX(), rectF.centerY());
                // Integer arithmetic truncates. For example, 25 gives 90 degrees, and 33 gives
                // 118.
                int transformedScore = score * 360 / 100;
                // 270 degrees is the top, because Android angles run clockwise from three o'clock.
                // The line from the centre plus close() makes the shape a wedge rather than an
                // arc.
                path.arcTo(rectF, 270, transformedScore);
                path.close();

                canvas.clipPath(path);
            }

            canvas.drawBitmap(bitmapDrawable.getBitmap(), 0, 0, null);

            setImageBitmap(bitmap);
        }
        else
        {
            String msg;
            if (drawable == null)
            {
                msg = "drawable is null";
            }
            else
            {
                msg = drawable.getClass() + " is not BitmapDrawable";
            }
            Log.e(TAG, msg);

            // Without a bitmap, the level is passed to the view's own drawable.
            setImageLevel(score);
        }
    }
}
