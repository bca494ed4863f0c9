package io.belledex.telematica.main;

import android.support.annotation.Nullable;

import io.belledex.telematica.carstate.panel.StatusState;
import io.belledex.telematica.entities.Device;

/**
 * What the main screen offers the fragments it hosts: the selected car, and the status icons of the
 * toolbar.
 */
public interface MainActivityInterface {

    @Nullable
    Device getCurrentDevice();

    /**
     * A null state hides that icon.
     */
    void setToolbarDrawable(StatusState statusMotor, StatusState statusWebasto, StatusState statusBlocking,
                            StatusState statusService, StatusState statusSignal);
}
