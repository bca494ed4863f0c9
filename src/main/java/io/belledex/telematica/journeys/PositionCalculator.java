/*
 * Maps a fraction of a polyline's total length to a coordinate on that polyline. The constructor
 * splits the points into consecutive segments and measures each one with the supplied
 * LengthCalculator. It then gives each segment its cumulative share of the total length, within
 * [0, 1]. calcPositionByPartOfLength finds the first segment whose end share is at least the
 * requested fraction and interpolates latitude and longitude linearly inside it. An empty list is
 * rejected, and a single point is returned for every fraction.
 */
package io.belledex.telematica.journeys;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

class PositionCalculator {

    /**
     * Supplies the distance between two points; only the ratios between these values matter, so
     * any consistent unit works.
     */
    public interface LengthCalculator {
        float calcLength(@NonNull final LatLng p1, @NonNull final LatLng p2);
    }

    /**
     * Segments in point order, where each segment's endLengthPart equals the next one's
     * beginLengthPart and the last ends at exactly 1.
     */
    private final List<RangeInfo> mRanges;


    @SuppressWarnings("WeakerAccess")
    public PositionCalculator(@NonNull final List<LatLng> src, @NonNull final LengthCalculator calculator) {
        checkNotEmpty(src);

        // One segment per pair of neighbouring points, with a minimum capacity of one for the
        // single-point case.
        mRanges = new ArrayList<>(src.size() - 1 == 0 ? 1 : src.size() - 1);


        // A lone point becomes one zero-length segment spanning [0, 1] whose ends are the same
        // point, so every fraction resolves to it.
        if (src.size() == 1) {
            RangeInfo range = new RangeInfo();
            range.beginLengthPart = 0;
            range.endLengthPart = 1;
            range.beginPos = src.get(0);
            range.endPos = src.get(0);
            range.length = 0;

            mRanges.add(range);

        } else {
            final int size = src.size();
            float totalLength = 0;
            for (int index = 1; index != size; ++index) {
                RangeInfo range = new RangeInfo();

                range.beginPos = src.get(index - 1);
                range.endPos = src.get(index);
                range.length = calculator.calcLength(range.beginPos, range.endPos);

                mRanges.add(range);

                totalLength += range.length;
            }

            // When every length is zero, the shares keep their default of 0 and only the last end
            // is set to 1 below. Example: lengths 1 and 3 give a total of 4 and the ranges [0,
            // 0.25] and [0.25, 1].
            if (totalLength > 0) {
                float acc = 0;
                final int rngCount = mRanges.size();
                for (int rngI = 0; rngI != rngCount; ++rngI) {
                    RangeInfo range = mRanges.get(rngI);

                    range.beginLengthPart = acc;
                    range.endLengthPart = acc + range.length / totalLength;

                    acc = range.endLengthPart;
                }
            }

            // Pins the last end to exactly 1, because accumulated float rounding could leave it
            // just below 1 and make part = 1 miss every segment.
            mRanges.get(mRanges.size() - 1).endLengthPart = 1;

        }
    }


    public LatLng calcPositionByPartOfLength(@FloatRange(from = 0, to = 1) final float part) {
        checkPart(part);

        final int rangesCount = mRanges.size();
        for (int rngI = 0; rngI != rangesCount; ++rngI) {
            RangeInfo range = mRanges.get(rngI);

            // Uses <=, so a fraction lying exactly on a boundary goes to the earlier segment.
            if (part <= range.endLengthPart)
                return calcPositionByPartOfLength(part, range);
        }

        // Reached only when part is not <= any end share; a NaN part passes checkPart and ends up
        // here.
        throw new IllegalStateException("Logic error.");
    }


    /**
     * Both sign branches below reduce to (end - begin) * position for each axis, which is plain
     * linear interpolation from beginPos.
     */
    private static LatLng calcPositionByPartOfLength(@FloatRange(from = 0, to = 1) final float part,
                                        @NonNull final RangeInfo range) {

        final double latSign;
        final double latBegin;
        final double latEnd;
        if (range.beginPos.getLatitude() > range.endPos.getLatitude()) {
            latSign = -1;
            latBegin = range.beginPos.getLatitude();
            latEnd = range.endPos.getLatitude();
        } else {
            latSign = 1;
            latBegin = range.endPos.getLatitude();
            latEnd = range.beginPos.getLatitude();
        }

        final double lngSign;
        final double lngBegin;
        final double lngEnd;
        if (range.beginPos.getLongitude() > range.endPos.getLongitude()) {
            lngSign = -1;
            lngBegin = range.beginPos.getLongitude();
            lngEnd = range.endPos.getLongitude();
        } else {
            lngSign = 1;
            lngBegin = range.endPos.getLongitude();
            lngEnd = range.beginPos.getLongitude();
        }


        // The local fraction within this segment, where a zero-width segment gives 0 (its begin
        // point). Example: range [0.25, 1] and part 0.5 give 0.25 / 0.75 = 1/3, so the result is
        // begin + (end - begin) / 3.
        double position = range.endLengthPart - range.beginLengthPart > 0
                        ? ((double) (part - range.beginLengthPart) / (range.endLengthPart - range.beginLengthPart))
                        : 0;

        final double latDiff = (latBegin - latEnd) * latSign * position;
        final double lngDiff = (lngBegin - lngEnd) * lngSign * position;
        final double resultLat = range.beginPos.getLatitude() + latDiff;
        final double resultLng = range.beginPos.getLongitude() + lngDiff;

        return new LatLng(resultLat, resultLng);
    }

    private static void checkNotEmpty(@NonNull final List<?> target) {
        if (target.isEmpty())
            throw new IllegalArgumentException("List cannot be empty.");
    }

    @SuppressWarnings("SameParameterValue")
    private static void checkPart(final float value) {
        if (value < 0 || value > 1)
            throw new IllegalArgumentException("Invalid part value = " + value + ". It should be in range [0, 1].");
    }

    private static final class RangeInfo {
        public float beginLengthPart;
        public float endLengthPart;
        public LatLng beginPos;
        public LatLng endPos;
        public float length;
    }
}
