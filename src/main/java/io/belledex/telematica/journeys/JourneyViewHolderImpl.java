/*
 * Fills one row of the journeys list from a JourneyMessage: a static map of the journey's events,
 * the relative finish time, a clamped 0 to 100 score with its color, an incident count, a distance
 * and duration line with a colored separator, and a fuel cost. The constructor looks up the row's
 * views once and attaches a JourneyMapLayer to the map view. bind then writes every field for the
 * new journey and clears any whose data is missing, so a recycled row never shows stale values.
 * Each bind also replaces the row's click listener, which opens JourneyOverviewActivity for the
 * bound journey.
 */
package io.belledex.telematica.journeys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.entities.PenaltyTypeTotal;
import io.belledex.telematica.entities.Scoring;
import io.belledex.telematica.utils.Colors;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.Formatter;
import io.belledex.telematica.utils.TransitionUtil;
import io.belledex.telematica.view.SmallCircleScoringView;
import io.belledex.telematica.view.map.JourneyMapLayer;
import io.belledex.telematica.view.map.StaticMapView;

public class JourneyViewHolderImpl {

    private final JourneyMapLayer mMapLayer;
    private final StaticMapView mMapView;
    private final TextView mTvTime;
    private final TextView mTvIncidents;
    private final SmallCircleScoringView mScoringView;
    private final TextView mTvDistanceDuration;
    private final TextView mTvCost;
    private final View mItemView;
    private final Activity mActivity;

    public JourneyViewHolderImpl(View itemView, Activity activity) {
        mActivity = activity;
        mItemView = itemView;
        mMapView = (StaticMapView) itemView.findViewById(R.id.mapView);
        mMapLayer = new JourneyMapLayer(mMapView, false);
        mMapView.setMapLayer(mMapLayer);
        mTvTime = (TextView)itemView.findViewById(R.id.tvTime);
        mTvIncidents = (TextView) itemView.findViewById(R.id.tvIncidents);
        mScoringView = (SmallCircleScoringView)itemView.findViewById(R.id.score);
        mTvDistanceDuration = (TextView)itemView.findViewById(R.id.tvDistanceDuration);
        mTvCost = (TextView)itemView.findViewById(R.id.tvCost);
    }

    /**
     * Sums eventsCount over the four penalty totals (accelerations, brakings, cornerings,
     * speedings) and skips any that is null. A journey with no scoring counts as 0 incidents. For
     * example, 2 brakings, a null cornerings and 1 speeding give 3.
     */
    private static int incidentCount(JourneyMessage journey)
    {
        int result = 0;
        Scoring scoring = journey.scoring;
        if(scoring != null) {
            PenaltyTypeTotal[] penalties = new PenaltyTypeTotal[]{
                    scoring.accelerations,
                    scoring.brakings,
                    scoring.cornerings,
                    scoring.speedings
            };

            for (PenaltyTypeTotal penaltyTypeTotal : penalties) {
                if (penaltyTypeTotal != null) {
                    result += penaltyTypeTotal.eventsCount;
                }
            }
        }

        return result;
    }

    public void bind(JourneyMessage journey)
    {
        Context context = mMapView.getContext();

        // Passing null when there are no events clears the layer, so a recycled row doesn't draw
        // the previous journey's events.
        if(journey.journey != null && journey.journey.events != null && journey.journey.events.length > 0)
            mMapLayer.setEvents(journey.journey.events);
        else
            mMapLayer.setEvents(null);

        // The listener is replaced on every bind so that it captures this journey, not the one the
        // recycled row showed before.
        setupClickAction(journey, mActivity);


        CharSequence startLocation = journey.journey == null || journey.journey.stat == null ? "" : DateUtil.relativeDateTimeString(context, journey.journey.stat.finishTime);
        mTvTime.setText(startLocation);

        // No scoring gives 0 and a NaN score gives 100. Otherwise the float is truncated and then
        // clamped to 0..100, so 104.7 becomes 100, and -3.2 becomes -3 and then 0.
        int score = journey.scoring == null ? 0 : Float.isNaN(journey.scoring.score) ? 100 : (int)journey.scoring.score;
        score = Math.max(0, score);
        score = Math.min(100, score);

        if("flavorone".equals("flavortwo")) {
            mTvIncidents.setTextColor(ContextCompat.getColor(mTvIncidents.getContext(), R.color.colorAccentBlue));
        } else {
            // The incident text takes the color of the clamped score.
            mTvIncidents.setTextColor(Colors.scoreColor(context, score));
        }

        mTvIncidents.setText(Formatter.formatQuantity(context, R.string.ideal_journey, R.plurals.incidents_number, incidentCount(journey)));
        mScoringView.setScore(score);

        {
            CharSequence distanceDuration = "";
            if(journey.journey != null && journey.journey.stat != null) {
                String distance = Formatter.formatDistance(context, journey.journey.stat.distance);
                String duration = Formatter.formatTimeInterval(context, journey.journey.stat.duration);
                String distanceDurationString = context.getString(R.string.distance_duration_fmt, distance, duration);


                // The span covers what lies between the distance and the duration, which assumes
                // the format string starts with the distance and ends with the duration. If it
                // yields "5 km, 9 min" (11 chars), l1 is 4 and l2 is 11 - 5 = 6, so only ", " is
                // colored.
                SpannableString ss = new SpannableString(distanceDurationString);
                int l1 = distance.length();
                int l2 = distanceDurationString.length() - duration.length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.distance_duration_span_color));
                ss.setSpan(foregroundColorSpan, l1, l2, 0);
                distanceDuration = ss;
            }
            mTvDistanceDuration.setText(distanceDuration);
        }

        String costString = "";
        if(journey.journey != null && journey.journey.stat != null) {
            DataFormats.CostFormat costFormat = new DataFormats.CostFormat(context.getResources());
            // With no stat the cost stays empty instead of keeping a recycled row's old text.
            // Otherwise fuelCost divided by 100 is what the cost format receives.
            costString = costFormat.format(journey.journey.stat.fuelCost / 100);
        }
        mTvCost.setText(costString);
    }



    void setupClickAction(final JourneyMessage journey, final Activity activity)
    {
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, JourneyOverviewActivity.class);
                Bundle bundle = new Bundle();
                // The journey travels serialized under the "JourneyExtra" key, which requires
                // JourneyMessage to be Serializable for putSerializable to accept it.
                bundle.putSerializable("JourneyExtra", journey);
                intent.putExtras(bundle);

                // The row's context is cast to Activity, so the item view must be inflated from an
                // Activity. The result returns under JourneysActivity.RESULT_CODE_JOURNEY, and the
                // transition options are built from this row's map view.
                Bundle options = TransitionUtil.makeSceneTransition(activity, mMapView);
                ((Activity)context).startActivityForResult(intent, JourneysActivity.RESULT_CODE_JOURNEY, options);
            }
        });
    }
}
