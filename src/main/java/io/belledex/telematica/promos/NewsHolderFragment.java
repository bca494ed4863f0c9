/*
 * Shows a list of promo cards and opens a full-screen layout for the one tapped. onCreateView
 * inflates the list and installs an adapter over the promos field. setPromos stores a new list and
 * rebuilds the adapter, which is how updates reach the screen. Each row comes from createCardView,
 * whose click handler calls showPromoActivityStub to map the promo id to a layout and start
 * NewsStubActivity with it. setPromos has to come after onCreateView, because rebuilding the
 * adapter dereferences listView.
 */
package io.belledex.telematica.promos;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.belledex.telematica.R;

import java.util.List;

public class NewsHolderFragment extends Fragment {

    private static final String STATE_CURRENT_PAGE_POSITION = "STATE_CURRENT_PAGE_POSITION";

    private ListView listView;
    ListAdapter listAdapter;

    /**
     * Read directly by the adapter methods on each call; getCount treats null as an empty list.
     */
    List<PromosLoader.PromoItem> promos;

    /**
     * Chooses the layout from the promo id narrowed to int, which keeps only the low 32 bits: id 3
     * gives promo_stub_3, and an id of 4294967297 also narrows to 1. Ids outside 1 to 9 pass 0 as
     * the layout extra.
     */
    static void showPromoActivityStub(Context context, PromosLoader.PromoItem promoItem) {
        int layoutResId;

        switch ((int) promoItem.id) {
            case 1:
                layoutResId = io.belledex.telematica.R.layout.promo_stub_1;
                break;
            case 2:
                layoutResId = R.layout.promo_stub_2;
                break;
            case 3:
                layoutResId = R.layout.promo_stub_3;
                break;
            case 4:
                layoutResId = R.layout.promo_stub_4;
                break;
            case 5:
                layoutResId = R.layout.promo_stub_5;
                break;
            case 6:
                layoutResId = R.layout.promo_stub_6;
                break;
            case 7:
                layoutResId = R.layout.promo_stub_7;
                break;
            case 8:
                layoutResId = R.layout.promo_stub_8;
                break;
            case 9:
                layoutResId = R.layout.promo_stub_9;
                break;
            default:
                layoutResId = 0;
        }

        Intent intent = new Intent(context, NewsStubActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NewsStubActivity.layoutResId, layoutResId);
        context.startActivity(intent);
    }

    @NonNull
    private static View createCardView(@NonNull final Context context, @Nullable ViewGroup parent,
                                       @NonNull final PromosLoader.PromoItem promoItem) {
        // Inflating against the parent with attachToRoot false gives the card the list's layout
        // params and leaves attaching to the ListView.
        View promoCard = LayoutInflater.from(context).inflate(R.layout.dashboard_promo_card_view,
                parent, false);
        ((ImageView) promoCard.findViewById(R.id.preview)).setImageDrawable(promoItem.thumb);
        ((TextView) promoCard.findViewById(R.id.title)).setText(promoItem.title);
        ((TextView) promoCard.findViewById(R.id.description)).setText(promoItem.description);
        TextView buttonText = (TextView) promoCard.findViewById(R.id.btnAction);
        buttonText.setText(promoItem.button_title);

        // The action label gets its text but is then hidden, so the card itself is the only tap
        // target.
        buttonText.setVisibility(View.GONE);

        CardView card = (CardView) promoCard.findViewById(
                R.id.dashboard_score_incidents_report_card_view);
        // The listener captures context and promoItem, so a tap always opens the stub for the item
        // this card was built from.
        card.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPromoActivityStub(context, promoItem);
            }
        });
        return promoCard;
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.news_list_fragment, container, false);

        listView = (ListView) fragmentView.findViewById(R.id.newsListView);

        setupViewPager();

        return fragmentView;
    }

    private void setupViewPager(){
        // Adapter built inline over the promos field. Observer registration does nothing, so data
        // changes show only after a new adapter is set.
        listAdapter = new ListAdapter(){

            @Override public int getCount() {
                return promos == null ? 0 : promos.size();
            }

            @Override public Object getItem(int position) {
                return promos.get( position);
            }

            @Override public long getItemId( int position) {
                return 0;
            }

            @Override public boolean areAllItemsEnabled() {
                return true;
            }

            @Override public boolean isEnabled( int position) {
                return true;
            }

            @Override public void registerDataSetObserver( DataSetObserver observer) {

            }

            @Override public void unregisterDataSetObserver( DataSetObserver observer) {

            }

            @Override public View getView( int position, View convertView, ViewGroup parent) {
                // Inflates a new card on each call and ignores convertView, so row views are not
                // recycled.
                return NewsHolderFragment.createCardView( parent.getContext(), parent, promos.get( position));
            }

            @Override public int getItemViewType( int position) {
                return 0;
            }

            @Override public int getViewTypeCount() {
                return 1;
            }

            @Override public boolean isEmpty() {
                return false;
            }

            @Override public boolean hasStableIds() {
                return false;
            }

        };

        listView.setAdapter( listAdapter);
    }

    /**
     * The list is refreshed by replacing the adapter, not by notifying it.
     */
    public void setPromos(List<PromosLoader.PromoItem> promos) {
        this.promos = promos;
        setupViewPager();
    }
}
