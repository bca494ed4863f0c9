/*
 * Fragment that inflates the fragment_journeys layout; newInstance gives it arguments carrying a
 * device id, a calendar and a last-journey collection.
 */
package io.belledex.telematica.journeys;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.JourneyCollectionMessage;

import java.util.Calendar;

public class JourneysFragment extends Fragment {

    private final static String TAG = "JourneysFragment";
    private RecyclerView mRecyclerView;

    private final static String DeviceId = "DeviceId";
    private final static String LastJourneyBytes = "LastJourneyBytes";
    private final static String ACalendar = "ACalendar";

    /**
     * Packs the device id, calendar and collection into the arguments Bundle under the three keys
     * above, with the calendar and collection stored as Serializable values.
     */
    static Fragment newInstance(int deviceId, Calendar aCalendar, JourneyCollectionMessage lastJourney) {
        Fragment journeysFragment = new JourneysFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(DeviceId, deviceId);
        arguments.putSerializable(ACalendar, aCalendar);
        arguments.putSerializable(LastJourneyBytes, lastJourney);
        journeysFragment.setArguments(arguments);
        return journeysFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_journeys, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
