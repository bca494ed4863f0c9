// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.geometry;

/**
 * The smallest latitude/longitude box that holds the points it was built from.
 */
public class LatLngBounds {

    private final double mLatNorth;
    private final double mLonEast;
    private final double mLatSouth;
    private final double mLonWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        mLatNorth = latNorth;
        mLonEast = lonEast;
        mLatSouth = latSouth;
        mLonWest = lonWest;
    }

    public double getLatNorth() {
        return mLatNorth;
    }

    public double getLonEast() {
        return mLonEast;
    }

    public double getLatSouth() {
        return mLatSouth;
    }

    public double getLonWest() {
        return mLonWest;
    }

    public LatLng getCenter() {
        return new LatLng((mLatNorth + mLatSouth) / 2, (mLonEast + mLonWest) / 2);
    }

    public static final class Builder {
        private double mLatNorth = -90;
        private double mLonEast = -180;
        private double mLatSouth = 90;
        private double mLonWest = 180;

        public Builder include(LatLng latLng) {
            mLatNorth = Math.max(mLatNorth, latLng.getLatitude());
            mLatSouth = Math.min(mLatSouth, latLng.getLatitude());
            mLonEast = Math.max(mLonEast, latLng.getLongitude());
            mLonWest = Math.min(mLonWest, latLng.getLongitude());
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(mLatNorth, mLonEast, mLatSouth, mLonWest);
        }
    }
}
