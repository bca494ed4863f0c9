/*
 * Shows the adapter's promo list as swipeable cards in a ViewPager, with a dot indicator that is
 * shown only when there is more than one promo. The pager adapter reads adapter.promos live, so
 * bind only has to notify it to rebuild the pages. The selected page goes into the holder state
 * bundle in saveState and comes back in bind, which lets the pager keep its page when the row is
 * recycled.
 */
package io.belledex.telematica.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.promos.PromosLoader;
import io.belledex.telematica.view.CirclePageIndicatorView;

class DashboardPromosViewHolder extends DashboardViewHolder {

    /**
     * Bundle key for the selected pager page; it must be the same string in saveState and bind.
     */
    private static final String STATE_CURRENT_PAGE_POSITION = "STATE_CURRENT_PAGE_POSITION";

    private final ViewPager mViewPager;
    private final CirclePageIndicatorView mPageIndicator;

    public DashboardPromosViewHolder(
            @Nullable Object tag, @NonNull View itemView, @NonNull DashboardAdapter adapter) {
        super(tag, itemView, adapter);
        mViewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        // The pager gets its adapter before the indicator is attached to it below.
        setupViewPager();
        mPageIndicator = (CirclePageIndicatorView) itemView.findViewById(R.id.page_indicator);
        mPageIndicator.setViewPager(mViewPager);
    }

    @Override
    public void bind(@Nullable Bundle state, int position) {
        super.bind(state, position);
        // Combined with getItemPosition returning POSITION_NONE, this drops every existing page
        // and rebuilds them from the current promo list.
        mViewPager.getAdapter().notifyDataSetChanged();
        if (state != null) {
            // The value -1 stands for no saved page, and then the pager keeps its current item.
            int lastPosition = state.getInt(STATE_CURRENT_PAGE_POSITION, -1);
            if (lastPosition != -1) {
                mViewPager.setCurrentItem(lastPosition);
            }
        }
        // With zero or one promo the indicator is removed from layout, not just hidden.
        mPageIndicator.setVisibility(
                adapter.promos != null && adapter.promos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveState(@NonNull Bundle state) {
        super.saveState(state);
        state.putInt(STATE_CURRENT_PAGE_POSITION, mViewPager.getCurrentItem());
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list counts as empty, so instantiateItem is only reached when promos is
                // non-null.
                return adapter.promos == null ? 0 : adapter.promos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is inflated fresh; pages are not reused between positions.
                View view =
                        createCardView(container.getContext(), container, adapter.promos.get(position));
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as gone forces a full rebuild on each notifyDataSetChanged,
                // so a changed promo list never leaves stale cards.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view is itself the key object returned by instantiateItem.
                return view == object;
            }
        });
    }

    @NonNull
    private static View createCardView(
            @NonNull Context context, @Nullable ViewGroup parent, @NonNull final PromosLoader.PromoItem promoItem) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dashboard_promo_card_view, parent, false);
        ((ImageView) view.findViewById(R.id.preview)).setImageDrawable(promoItem.thumb);
        ((TextView) view.findViewById(R.id.title)).setText(promoItem.title);
        ((TextView) view.findViewById(R.id.description)).setText(promoItem.description);
        TextView btnAction = (TextView) view.findViewById(R.id.btnAction);
        btnAction.setText(promoItem.button_title);
        // Promos without an action hide the button, and the click handler checks for null again
        // before calling it.
        btnAction.setVisibility(promoItem.gotoAction == null ? View.GONE : View.VISIBLE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promoItem.gotoAction != null) {
                    promoItem.gotoAction.call();
                }
            }
        });

        return view;
    }
}
