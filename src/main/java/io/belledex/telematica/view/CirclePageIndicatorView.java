/*
 * Draws one filled circle per page of a ViewPager, centred in a row, painting the current page's
 * circle with the selected paint. setViewPager() registers this view as the pager's page-change
 * listener, and every callback only schedules a redraw, so onDraw() reads the adapter count and
 * current item afresh each time. Size, spacing and both colours are read once from attributes in
 * the constructor.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.AttrUtil;
import io.belledex.telematica.utils.DisplayUtil;

public class CirclePageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private static final int[] ATTRS = R.styleable.CirclePageIndicatorView;

    private final float mIndicatorSize;
    private final float mIndicatorSpacing;

    private final Paint mPaintDefault;
    private final Paint mPaintSelected;

    private ViewPager mViewPager;

    public CirclePageIndicatorView(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable indices 1 and 2 give circle size and spacing, with 10 dp and 20 dp in pixels
        // supplied as the alternative values; indices 0 and 3 give the two colours.
        mIndicatorSize = AttrUtil.DimensionGetter.get(context, attrs, ATTRS, 1, DisplayUtil.dipToPixels(context, 10)).floatValue();
        mIndicatorSpacing = AttrUtil.DimensionGetter.get(context, attrs, ATTRS, 2, DisplayUtil.dipToPixels(context, 20)).floatValue();

        mPaintDefault = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDefault.setStyle(Paint.Style.FILL);
        mPaintDefault.setColor(AttrUtil.ColorGetter.get(context, attrs, ATTRS, 0, 0x40000000));

        mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSelected.setStyle(Paint.Style.FILL);
        mPaintSelected.setColor(AttrUtil.ColorGetter.get(context, attrs, ATTRS, 3, 0x80000000));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        int count = adapter != null ? adapter.getCount() : 0;
        // Nothing is drawn without a pager, an adapter or at least one page.
        if (count <= 0) return;

        int current = mViewPager.getCurrentItem();

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // viewHeight / 2 is integer division, so a height of 25 gives 12.
        final float centerY = viewHeight / 2;

        // With 3 pages, size 10, spacing 20 and width 200: 70 is needed, the row starts at 65 and
        // the centres fall at 70, 100 and 130.
        final float spaceNeeded = count * mIndicatorSize + (count - 1) * mIndicatorSpacing;
        final float spaceDelta = mIndicatorSize + mIndicatorSpacing;
        final float spaceStart = (viewWidth - spaceNeeded) / 2;

        final float radiusDraw = mIndicatorSize / 2;
        float centerX = spaceStart + radiusDraw;

        for (int i = 0; i != count; ++ i) {
            canvas.drawCircle(centerX, centerY, radiusDraw, (i == current) ? mPaintSelected : mPaintDefault);
            centerX += spaceDelta;
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops its callbacks from reaching this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        postInvalidate();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // postInvalidate() schedules the redraw and may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void onPageScrolled(int arg0, float scrollOffset, int scrollOffsetPixels) {
        postInvalidate();
    }

    @Override
    public void onPageSelected(int arg0) {
        postInvalidate();
    }
}
