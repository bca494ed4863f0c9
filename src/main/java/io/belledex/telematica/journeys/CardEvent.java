/*
 * Models one event card of a journey: an event type plus a begin/end index pair. CardEventType
 * ties each kind of event to three text-line functions of (JourneyEvent, address), which return
 * null when a line is absent. It also binds drawable factories from CardEventDrawables, a fill
 * color resource and a flag for whether the event can be challenged. The shared static lambdas
 * build the texts from string resources through TelematicaApplication.instance and format times in
 * the event's own time zone. Speeding text comes from the speeding penalty when
 * EventUtil.hasSpeedingPenalty is true, otherwise from raw speeds and the road limit.
 */
package io.belledex.telematica.journeys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.entities.SpeedingEventPenalty;
import io.belledex.telematica.utils.EventUtil;

import java.text.DateFormat;
import java.util.Date;

import rx.functions.Func1;
import rx.functions.Func2;

public class CardEvent {

    final CardEventType cardEventType;
    final int beginIndex;
    final int endIndex;

    public CardEvent(CardEventType cardEventType, int beginIndex, int endIndex) {
        this.cardEventType = cardEventType;
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
    }

    /**
     * Ignores both the event and the address and always returns the fixed string resource.
     */
    private static final class EventTitle implements Func2<JourneyEvent, String, String> {

        final int resId;

        public EventTitle(int resId) {
            this.resId = resId;
        }

        @Override
        public String call(JourneyEvent event, String address) {
            return TelematicaApplication.instance.getString(resId);
        }
    }

    /**
     * Start and Finish use the address as the title and the date-time as the second line, with
     * fill color 0 (no resource). Braking, Acceleration and Cornering use a fixed title and "time,
     * address". Speeding alone has a third line, and it is the only type with canBeChallenged
     * true.
     */
    public enum CardEventType {
        Start(startFinishTitle, startFinishDate, emptyFunc, CardEventDrawables.createDescriptionStartDrawable(),
                CardEventDrawables.createEventStartDrawable(false), CardEventDrawables.createEventStartDrawable(true), 0,
                false),
        Finish(startFinishTitle, startFinishDate, emptyFunc, CardEventDrawables.createDescriptionFinishDrawable(),
                CardEventDrawables.createEventFinishDrawable(false), CardEventDrawables.createEventFinishDrawable(true), 0,
                false),
        Braking(new EventTitle(R.string.journey_braking), eventDescription,
                emptyFunc, CardEventDrawables.createDescriptionBrakingDrawable(),
                CardEventDrawables.createEventBrakingDrawable(false), CardEventDrawables.createEventBrakingDrawable(true),
                R.color.mapPathBrakingColor, false),
        Acceleration(new EventTitle(R.string.journey_acceleration), eventDescription,
                emptyFunc, CardEventDrawables.createDescriptionAcceleratingDrawable(),
                CardEventDrawables.createEventAcceleratingDrawable(false), CardEventDrawables.createEventAcceleratingDrawable(true),
                R.color.mapPathAccelerationColor, false),
        Cornering(new EventTitle(R.string.journey_cornering), eventDescription,
                emptyFunc, CardEventDrawables.createDescriptionCorneringDrawable(),
                CardEventDrawables.createEventCorneringDrawable(false), CardEventDrawables.createEventCorneringDrawable(true),
                R.color.mapPathCorneringColor, false),
        Speeding(speedingTitle, speedingAddress, speedingDescription,
                CardEventDrawables.createDescriptionSpeedingDrawable(), CardEventDrawables.createEventSpeedingDrawable(false),
                CardEventDrawables.createEventSpeedingDrawable(true), R.color.mapPathSpeedingColor, true);

        public final Func2<JourneyEvent, String, String> firstLine;
        public final Func2<JourneyEvent, String, String> secondLine;
        public final Func2<JourneyEvent, String, String> thirdLine;
        public final Func1<Context, Drawable> drawable;
        public final Func1<Context, Drawable> eventDrawable;
        public final Func1<Context, Drawable> selectedEventDrawable;
        public final int fillColorRes;
        public final boolean canBeChallenged;

        CardEventType(Func2<JourneyEvent, String, String> firstLine,
                Func2<JourneyEvent, String, String> secondLine,
                Func2<JourneyEvent, String, String> thirdLine,
                Func1<Context, Drawable> drawable,
                Func1<Context, Drawable> eventDrawable,
                Func1<Context, Drawable> selectedEventDrawable,
                int fillColorRes,
                boolean canBeChallenged) {
            this.firstLine = firstLine;
            this.secondLine = secondLine;
            this.thirdLine = thirdLine;
            this.drawable = drawable;
            this.eventDrawable = eventDrawable;
            this.selectedEventDrawable = selectedEventDrawable;
            this.fillColorRes = fillColorRes;
            this.canBeChallenged = canBeChallenged;
        }
    }

    /**
     * Returning null marks the line as absent.
     */
    private static final Func2<JourneyEvent, String, String> emptyFunc = (event, address) -> null;
    private static final Func2<JourneyEvent, String, String> startFinishTitle = (event, address) -> address;
    private static final Func2<JourneyEvent, String, String> startFinishDate = (event, address) -> {
        // occurrenceTime is treated as seconds; multiplying by the long 1000L gives milliseconds
        // in long arithmetic, for example 1500000000 becomes 1500000000000.
        final Date date = new Date(event.event.occurrenceTime * 1000L);
        final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        // Formats in the event's time zone, not the device's, so times read as local to where the
        // event happened.
        dateFormat.setTimeZone(event.timeZone);
        return dateFormat.format(date);
    };

    private static final Func2<JourneyEvent, String, String> eventDescription = (event, address) -> {
        final Date date = new Date(event.event.occurrenceTime * 1000L);
        final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(event.timeZone);
        //noinspection ConstantConditions
        final String timeString = TelematicaApplication.instance.getString(
                R.string.journey_event_time_fmt,
                timeFormat.format(date));
        // With an address the result is "time, address"; with a null address only the formatted
        // time string.
        return (address != null) ?
                TextUtils.join(", ", new String[]{timeString, address}) :
                timeString;
    };

    private static final Func2<JourneyEvent, String, String> speedingTitle = (event, address) -> {
        int exceeding;
        // With a penalty, exceeding is speedLimitExceedingMax + speeding. Otherwise it is the
        // larger of speed and maxSpeed minus the road limit: speed 72, maxSpeed 80 and limit 60
        // give 20.
        if (EventUtil.hasSpeedingPenalty(event.event)) {
            final SpeedingEventPenalty speedingPenalty = event.event.penalties.speeding;
            exceeding = speedingPenalty.speedLimitExceedingMax + speedingPenalty.speeding;
        } else {
            int maxSpeed = Math.max(event.event.speed, event.event.maxSpeed);
            exceeding = maxSpeed - event.event.roadInfo.speedLimit;
        }
        //noinspection ConstantConditions
        return TelematicaApplication.instance.getString(
                R.string.journey_speeding_title_fmt,
                exceeding);
    };
    private static final Func2<JourneyEvent, String, String> speedingAddress = (event, address) -> address;
    private static final Func2<JourneyEvent, String, String> speedingDescription = (event, address) -> {
        int speed;
        int speedLimit;
        if (EventUtil.hasSpeedingPenalty(event.event)) {
            final SpeedingEventPenalty speedingPenalty = event.event.penalties.speeding;
            // The displayed speed is rebuilt as limit + exceedingMax + speeding, so limit 50,
            // exceedingMax 10 and speeding 5 give 65, matching an exceeding of 15 in
            // speedingTitle.
            speed = speedingPenalty.speedLimit + speedingPenalty.speedLimitExceedingMax + speedingPenalty.speeding;
            speedLimit = speedingPenalty.speedLimit;
        } else {
            // Uses the same fallback as speedingTitle, so the title and the description stay
            // consistent when there is no penalty.
            speed = Math.max(event.event.speed, event.event.maxSpeed);
            speedLimit = event.event.roadInfo.speedLimit;
        }
        //noinspection ConstantConditions
        return TelematicaApplication.instance.getString(
                R.string.journey_speeding_description_fmt,
                speed,
                speedLimit);
    };
}
