/*
 * Decides whether remote engine and heating commands are available by combining a Device's
 * permission flags with its current DeviceState; a null device or state always gives false.
 */
package io.belledex.telematica.utils;

import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;

public class DeviceHelper {
    public static boolean canStartEngine(Device device, DeviceState state) {
        if (device == null || state == null) return false;
        // Starting requires the ignition to be off and autostart not already active.
        return device.canManage && device.canAutorun && !state.ignitionOn && !state.autoStartOn;
    }

    public static boolean canStartHeating(Device device, DeviceState state) {
        if (device == null || state == null) return false;
        return device.canManage && device.canWebasto && !state.webastoOn;
    }

    public static boolean canStopHeating(Device device, DeviceState state) {
        if (device == null || state == null) return false;
        return device.canManage && device.canWebasto && state.webastoOn;
    }

    public static boolean canStopEngine(Device device, DeviceState state) {
        if (device == null || state == null) return false;
        // Stopping also needs canAutorunStop and the ignition on; autoStartOn is not checked here.
        return device.canManage && device.canAutorun && device.canAutorunStop && state.ignitionOn;
    }
}
