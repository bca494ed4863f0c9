package io.belledex.telematica.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.UnreadInfoEvent;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Manages Pages elements.
 */
final class PagesController
{
    @NonNull
    private final ViewPager mViewPager;

    @NonNull
    private final TabLayout mTabLayout;

    @NonNull
    private final UnreadInfoEvent mUnreadInfoEvent;

    // public methods

    public PagesController(@NonNull FragmentManager manager,
                           @NonNull TabLayout tabs,
                           @NonNull ViewPager pages)
    {
        mViewPager = pages;
        // The offscreen limit equals the page count, so every page fragment stays attached once
        // created and is never torn down while swiping.
        mViewPager.setOffscreenPageLimit(Pages.values().length);
        ViewPagerAdapter adapter = new ViewPagerAdapter(manager);
        mViewPager.setAdapter(adapter);
        mTabLayout = tabs;
        // This creates one tab per adapter page. It must run before setupTabs, or the tab count is
        // zero and no custom views get installed.
        mTabLayout.setupWithViewPager(mViewPager);
        mUnreadInfoEvent = new UnreadInfoEvent();
        // The listener only refreshes the marker. The first refresh happens in start().
        mUnreadInfoEvent.setListener(new UnreadInfoEvent.Listener() {
            @Override
            public void onChanged(@NonNull UnreadInfoEvent stub)
            {
                updateAlertsTab();
            }
        });
        // updateAlertsTab casts the Alerts tab's custom view to MarkedTabView, so setupTabs must
        // have installed it first.
        setupTabs();
    }

    /**
     * start and stop pair the unread-event subscription. start also refreshes the tabs, so the
     * marker reflects changes made while stopped.
     */
    public void start()
    {
        mUnreadInfoEvent.start();
        updateTabs();
    }

    public void stop()
    {
        mUnreadInfoEvent.stop();
    }

    public boolean isPageCurrent(@NonNull Pages page)
    {
        if (mViewPager == null)
        {
            return false;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // A page missing from the list gives index -1 and never matches the current item.
        return adapter != null &&
                mViewPager.getCurrentItem() == ((ViewPagerAdapter) adapter).getPages().indexOf(page);
    }

    public void updateTabs()
    {
        updateAlertsTab();
    }

    // internal methods

    void setupTabs()
    {
        // completes tabs setup (sets icons and content descriptions)
        final Context context = mTabLayout.getContext();
        ViewPagerAdapter adapter = (ViewPagerAdapter) mViewPager.getAdapter();
        if (adapter == null)
        {
            return;
        }

        List<Pages> pages = adapter.getPages();
        int alertPage = pages.indexOf(Pages.Alerts);
        int pageCount = pages.size();
        // Only positions that have both a tab and a page are configured.
        int count = Math.min(mTabLayout.getTabCount(), pageCount);
        for (int cursor = 0; cursor != count; ++cursor)
        {
            TabLayout.Tab tab = mTabLayout.getTabAt(cursor);
            if (tab == null)
                continue;
            tab.setIcon(pages.get(cursor).iconResId);
            tab.setContentDescription(pages.get(cursor).contentDescriptionId);
            // Every tab except Alerts gets a plain ImageView. Only Alerts gets a MarkedTabView,
            // which updateAlertsTab relies on when it casts.
            if (cursor != alertPage)
            {
                ImageView view = new ImageView(context);
                view.setImageDrawable(tab.getIcon());
                tab.setCustomView(view);
            }
            else
            {
                tab.setCustomView(new MarkedTabView(context, tab.getIcon()));
            }
        }
    }

    private void updateAlertsTab()
    {
        // changes the color of the marker on the "Alerts" tab
        ViewPagerAdapter adapter = (ViewPagerAdapter) mViewPager.getAdapter();
        // If Alerts is not in the list, indexOf gives -1, getTabAt returns null and nothing
        // changes.
        int alertPages = adapter.getPages().indexOf(Pages.Alerts);
        TabLayout.Tab tab = mTabLayout.getTabAt(alertPages);
        MarkedTabView tabView = tab == null ? null : (MarkedTabView) tab.getCustomView();
        if (tabView != null)
        {
            InfoEvent.InfoEventGroup group = mUnreadInfoEvent.getUnreadEventGroup();
            // Null means no unread group, or a group not listed below. setMarkerColor turns null
            // into transparent, which hides the marker.
            Integer color = null;
            if (group != null)
            {
                Context context = mTabLayout.getContext();
                switch (group)
                {
                    case Alarm:
                        color = ContextCompat.getColor(context, R.color.alerts_alarm_event_primary_color);
                        break;

                    case Technical:
                        color = ContextCompat.getColor(context, R.color.alerts_tech_event_primary_color);
                        break;

                    case Information:
                        color = ContextCompat.getColor(context, R.color.alerts_info_event_primary_color);
                        break;
                }
            }
            tabView.setMarkerColor(color);
        }
    }

    // inner classes

    /**
     * Covers the View Pager Adapter management.
     */
    public static final class ViewPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Pages are kept in enum declaration order, and tab index, adapter position and fragment
         * index all follow that order.
         */
        private final List<Pages> mPages = Arrays.asList(Pages.values());
        private final List<Fragment> mFragments = new ArrayList<>();

        /**
         * Initializes a new instance of this class.
         */
        public ViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
            for (Pages page : mPages)
            {
                // All fragments are created up front and returned by getItem. FragmentPagerAdapter
                // asks for an item only when no fragment with its tag exists yet.
                mFragments.add(page.creator.call());
            }
        }

        @Override
        public long getItemId(int position)
        {
            // The id is the fragment class hash, from which FragmentPagerAdapter builds the
            // fragment tag. Two pages with the same fragment class would share an id.
            return mPages.get(position).fragmentClass.hashCode();
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragments.get(position);
        }

        /**
         * A fragment is mapped back to a position by its class, and unknown classes give
         * POSITION_NONE. If classes repeat, the last matching index wins.
         */
        @Override
        public int getItemPosition(Object object)
        {
            Class<?> objectClass = object.getClass();
            int count = mPages.size();
            int result = POSITION_NONE;
            for (int index = 0; index != count; ++index)
            {
                if (objectClass.equals(mPages.get(index).fragmentClass))
                {
                    result = index;
                }
            }
            return result;
        }

        @Override
        public int getCount()
        {
            return mPages.size();
        }

        @NonNull
        public List<Pages> getPages()
        {
            return mPages;
        }
    }

    /**
     * Tab view with the ability to draw custom color marker in bottom.
     */
    private static final class MarkedTabView extends View
    {
        private final Paint mPaint;
        private final float mMarkerLength;
        private final StateListDrawable mDrawable;

        public MarkedTabView(@NonNull Context context, @Nullable Drawable drawable)
        {
            super(context);
            // Only a StateListDrawable is kept. Any other icon is dropped and the view draws just
            // the marker.
            mDrawable = drawable instanceof StateListDrawable ? (StateListDrawable) drawable : null;
            if (mDrawable != null)
            {
                // Bounds are set to the minimum size so onDraw can center the icon using
                // getBounds.
                mDrawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
            }
            // The marker is 10dp long and 3dp thick.
            mMarkerLength = DisplayUtil.dipToPixels(this, 10f);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStrokeWidth(DisplayUtil.dipToPixels(this, 3f));
        }

        public void setMarkerColor(@Nullable Integer color)
        {
            // Transparent hides the marker without changing the layout. postInvalidate may be
            // called from any thread.
            mPaint.setColor(color == null ? Color.TRANSPARENT : color);
            postInvalidate();
        }

        @Override
        public void setSelected(boolean value)
        {
            super.setSelected(value);

            if (mDrawable != null)
            {
                // Tab selection is mirrored onto the drawable. The empty state array picks the
                // default item.
                mDrawable.setState(value
                        ? new int[] { android.R.attr.state_selected }
                        : new int[] { /* no attributes */ });
            }
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            final int width = getWidth();
            final int height = getHeight();
            if (mDrawable != null)
            {
                canvas.save();
                final Rect rect = mDrawable.getBounds();
                // Integer division centers the icon. For example, width 100 and icon width 48 give
                // an offset of 26.
                canvas.translate((width - rect.width()) / 2, (height - rect.height()) / 2);
                mDrawable.draw(canvas);
                canvas.restore();
            }
            // marker line centered at the bottom edge
            canvas.drawLine(
                    (width - mMarkerLength) / 2, height - mPaint.getStrokeWidth() / 2,
                    (width + mMarkerLength) / 2, height - mPaint.getStrokeWidth() / 2,
                    mPaint);
        }
    }
}
