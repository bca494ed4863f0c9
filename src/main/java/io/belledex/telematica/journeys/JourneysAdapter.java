/*
 * Backs the journeys RecyclerView with a list of JourneyMessage rows, plus one trailing progress
 * row while more pages may exist, or a single empty-state row when there is neither. The owner
 * supplies pages through add. add drops duplicates and journeys marked deleted, and it uses the
 * page size to record whether another page may follow. The subclass's onNearEndBound is called
 * while rows near the end are bound, so the owner can fetch the next page. The view types are the
 * layout resource ids themselves.
 */
package io.belledex.telematica.journeys;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.databinding.EmptyTripsItemBinding;
import io.belledex.telematica.entities.JourneyMessage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public abstract class JourneysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "JourneysAdapter";

    /**
     * A page of this size means more may follow; a shorter page ends paging.
     */
    static final int PAGE_SIZE = 20;
    private final static int EMPTY_TYPE = R.layout.empty_trips_item;
    private final List<JourneyMessage> journeys = new ArrayList<>();
    private final Activity activity;
    private boolean canHaveMore = true;
    private Action0 onEmptyClick;

    /**
     * A non-null lastJourney becomes the only item until add replaces it or appends after it.
     */
    public JourneysAdapter(JourneyMessage lastJourney, Activity activity, Action0 onEmptyClick) {
        this.activity = activity;
        this.onEmptyClick = onEmptyClick;
        // Create the initial item.
        if (lastJourney != null) {
            journeys.add(lastJourney);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_TYPE) {
            EmptyTripsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
            return new JourneysEmptyViewHolder(binding, onEmptyClick);
        }

        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        final View view = from.inflate(viewType, parent, false);
        // The same holder class serves journey rows and the progress row, which the flag tells
        // apart.
        return new JourneyViewHolder(view, viewType == R.layout.journeys_progress_item, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != EMPTY_TYPE) {
            // The progress row's position lies past the list, so it gets no data.
            if (position < journeys.size()) {
                ((JourneyViewHolder) holder).bind(journeys.get(position));
            }

            // Any bind within the last 11 positions asks for more. With 20 journeys plus the
            // progress row (21 items), positions 10 to 20 trigger it.
            if (position >= getItemCount() - 1 - 10) {
                onNearEndBound();
            }
        }
    }

    abstract void onNearEndBound();

    @Override
    public int getItemCount() {
        // The count is never less than 1. With 0 journeys it is 1 item: the empty row when
        // canHaveMore is false, the progress row otherwise.
        int itemsCount = journeys.size();
        if (canHaveMore) {
            ++itemsCount;
        }
        return Math.max(itemsCount, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Display progress bar in the last row.
        if (position == getItemCount() - 1 && canHaveMore) {
            return R.layout.journeys_progress_item;
        }
        if (journeys.size() == 0) {
            return EMPTY_TYPE;
        }
        return R.layout.journeys_item;
    }

    boolean add(JourneyMessage[] page) {
        int startInsertPosition = journeys.size();
        boolean result = false;
        int itemCount = 0;
        for (JourneyMessage journey : page) {
            // Skips a journey whose id equals the current last item's, so an overlap at a page
            // boundary isn't shown twice.
            if (journeys.size() != 0
                    && journey.journeyId == journeys.get(journeys.size() - 1).journeyId) {
                continue;
            }

            // While the seeded journey is alone in the list, a journey that started later replaces
            // it, and the method returns true.
            if (journeys.size() == 1 && journey.journey.stat.startTime > journeys.get(0).journey.stat.startTime) {
                journeys.remove(0);
                --itemCount;
                result = true;
            }

            if (!ReadStorage.containsDeletedJourney(activity.getApplicationContext(), journey.journeyId)) {
                journeys.add(journey);
                ++itemCount;
            }
        }

        if (result) {
            notifyItemChanged(0);
        }

        // Set from the page length alone, which is why checkDeletedJourneys restores it
        // afterwards.
        canHaveMore = page.length == PAGE_SIZE;
        // Appending to a non-empty list is announced as a range insert; filling an empty list
        // redraws everything.
        if (startInsertPosition != 0) {
            notifyItemRangeInserted(startInsertPosition, itemCount);
        } else {
            notifyDataSetChanged();
        }
        // The progress row sat at index journeys.size(), so it is announced as removed there.
        if (!canHaveMore) {
            notifyItemRemoved(journeys.size());
        }
        return result;
    }

    /**
     * Re-adds the kept journeys through add(), which drops those marked deleted. canHaveMore keeps
     * the value it had before the check.
     */
    public void checkDeletedJourneys() {
        JourneyMessage[] oldArray = new JourneyMessage[journeys.size()];
        oldArray = journeys.toArray(oldArray);
        boolean hadMore = canHaveMore;
        journeys.clear();
        if (oldArray.length != 0) {
            add(oldArray);
        }
        canHaveMore = hadMore;
        notifyDataSetChanged();
    }

    void clear() {
        journeys.clear();
        notifyDataSetChanged();
        // Reset to true so the progress row shows again, and binding it requests the first page of
        // the new range.
        canHaveMore = true;
    }

    int getJourneysCount() {
        return journeys.size();
    }

    public boolean canHaveMore() {
        return canHaveMore;
    }

}
