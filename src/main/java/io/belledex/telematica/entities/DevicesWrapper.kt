/*
 * Keeps a device list, a loading flag and the current selection together.
 */
package io.belledex.telematica.entities

data class DevicesWrapper(
    var isLoading: Boolean = false,
    var currentDevice: Device? = null,
    var currentDeviceIndex: Int = -1,
    var deviceList: List<Device> = listOf()
) {
    /**
     * Read afresh each time; null when there is no current device.
     */
    val currentDeviceId; get() = currentDevice?.id
}
