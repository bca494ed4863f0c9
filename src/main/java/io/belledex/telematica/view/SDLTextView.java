/*
 * Turns two custom attributes, an absolute line spacing and a character spacing in pixels, into
 * the TextView's extra line spacing and em-based letter spacing. The one-argument constructor
 * reads no attributes, so it applies neither.
 */
package io.belledex.telematica.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import io.belledex.telematica.R;

public class SDLTextView extends AppCompatTextView
{
    public SDLTextView(Context context)
    {
        super(context);
    }

    public SDLTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SDLTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The TypedArray is recycled in finally, even if a spacing step throws.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.SDLTextView, defStyleAttr, 0);

        try
        {
            initLineSpacing(a);
            initCharacterSpacing(a);
        }
        finally
        {
            a.recycle();
        }
    }

    private void initLineSpacing(TypedArray a)
    {
        // The default -1 marks the attribute as absent, while 0 is still applied.
        float thisLineSpacing = a.getDimension(R.styleable.SDLTextView_thisLineSpacing, -1);
        if (thisLineSpacing >= 0)
        {
            Paint paint = getPaint();
            float fontSpacing = paint.getFontSpacing();
            // The result can be negative. For example, a target of 60 px with 48 px font spacing
            // gives 12 px extra. It uses the text size at construction time.
            float extra = thisLineSpacing - fontSpacing;
            setLineSpacing(extra, 1.0f);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initCharacterSpacing(TypedArray a)
    {
        //For character spacing, Android Lollipop is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            float characterSpacing =
                a.getDimension(R.styleable.SDLTextView_thisCharacterSpacing, 0);
            if (characterSpacing > 0)
            {
                float textSize = getTextSize();
                // Letter spacing is in ems, so 4 px on 16 px text gives 0.25. Zero or negative
                // values are ignored.
                float spacing = characterSpacing / textSize;
                setLetterSpacing(spacing);
            }
        }
    }
}
