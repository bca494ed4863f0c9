package io.belledex.telematica.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Normal view-pagers take all the size of the parent view.
 *
 * This one measures every child with an unspecified height and takes the tallest
 * child's height as its own exact height, so it behaves as wrap_content.
 */
public class WrapContentHeightViewPager extends ViewPager
{
    public WrapContentHeightViewPager(Context context)
    {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The first pass lets ViewPager create its page views, so the loop sees them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mh = 0;
        for (int i = 0 ; i != getChildCount(); ++i)
        {
            View child = getChildAt(i);
            if(child != null)
            {
                // An unspecified height lets each page report its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mh = Math.max(mh, child.getMeasuredHeight());
            }
        }

        // With no children mh is 0, so the pager collapses to zero height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY));
    }
}
