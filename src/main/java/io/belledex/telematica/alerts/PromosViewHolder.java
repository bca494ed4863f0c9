/*
 * Shows the promo row as a horizontally paged ViewPager of promo cards. The holder keeps one
 * PagerAdapter, built at construction. Each bind pulls the latest list through the getter the
 * alerts adapter supplies, substitutes an empty list for null, and then tells the pager to
 * refresh.
 */
package io.belledex.telematica.alerts;

import android.os.Bundle;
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
import io.belledex.telematica.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;

class PromosViewHolder extends AlertsViewHolder {
	private final ViewPager mViewPager;
	private final Func0<List<PromosLoader.PromoItem>> mPromosGetter;
	/**
	 * Never null: it starts as EMPTY_PROMOS and bind swaps in EMPTY_PROMOS for a null list, so
	 * getCount can call size() directly.
	 */
	private List<PromosLoader.PromoItem> mPromos;
	
	public PromosViewHolder(ViewGroup parent, Func0<List<PromosLoader.PromoItem>> promosGetter) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_promos_view, parent, false));
		mPromosGetter = promosGetter;
		mPromos = EMPTY_PROMOS;
		mViewPager = (ViewPager)itemView.findViewById(R.id.view_pager);
		this.setupViewPager();
	}
	
	@Override
	public void bind(@Nullable Bundle metadata, int position) {
		super.bind(metadata, position);
		mPromos = mPromosGetter.call();
		if (mPromos == null) {
			mPromos = EMPTY_PROMOS;
		}
		mViewPager.getAdapter().notifyDataSetChanged();
	}
	
	/**
	 * Shared by all holders, and only read here, never modified.
	 */
	private static final List<PromosLoader.PromoItem> EMPTY_PROMOS = new ArrayList<>();
	
	private void setupViewPager() {
		PagerAdapter adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return mPromos.size();
			}
			
			@Override
			public float getPageWidth(int position) {
				return getPageWidth();
			}
			
			// Fraction of the pager width each page fills: with 3 or more items about 2.4 pages
			// show at once (1 / 0.415), two items show half each, and one fills the pager.
			private float getPageWidth() {
				int count = getCount();
				if (count >= 3) {
					return 0.415f; // show more for 3 elements
				} else if (count >= 2) {
					return 0.5f; // show only half for 2 elements
				} else {
					return 1.0f; // standard for 1 or less elements
				}
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Only the first and last cards get 3dp of outer padding, so the row has margins
				// at its ends but none between cards.
				boolean first = position == 0;
				boolean last = position == getCount() - 1;
				View view = createView(container, mPromos.get(position), first, last);
				container.addView(view);
				return view;
			}
			
			private View createView(ViewGroup container, final PromosLoader.PromoItem promoItem, boolean first, boolean last) {
				View view = LayoutInflater.from(container.getContext()).inflate(R.layout.alerts_promos_item_view, container, false);
				TextView title = (TextView)view.findViewById(R.id.title);
				title.setText(promoItem.title);
				
				ImageView thumb = (ImageView)view.findViewById(R.id.thumb);
				thumb.setImageDrawable(promoItem.thumb);
				
				View clickableArea = view.findViewById(R.id.clickableArea);
				clickableArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A promo may have no action, in which case the tap does nothing.
						if (promoItem.gotoAction != null) {
							promoItem.gotoAction.call();
						}
					}
				});
				
				int startEndPadding = (int)DisplayUtil.dipToPixels(container.getContext(), 3);
				
				view.setPadding(first ? startEndPadding : 0, 0, last ? startEndPadding : 0, 0);
				
				return view;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes each notifyDataSetChanged from bind destroy and recreate
				// every page, so changed promos never leave stale pages behind.
				return POSITION_NONE;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View)object);
			}
		};
		mViewPager.setAdapter(adapter);
	}
}
