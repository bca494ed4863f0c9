/*
 * One device's settings in JSON form. Used both to parse GetSettings replies and as the entries of
 * UpdateSettingsRequest. Event arrays may be null after parsing.
 */
package io.belledex.telematica.notifications.http;

import com.google.gson.annotations.SerializedName;

class GetSettingsResponse
{
    @SerializedName("device_id")
    public int deviceId;

    @SerializedName("push_events")
    public int[] pushEvents;

    @SerializedName("sms_events")
    public int[] smsEvents;

    @SerializedName("push_intrusion_flags")
    public int pushIntrusionFlags;

    @SerializedName("sms_intrusion_flags")
    public int smsIntrusionFlags;
}
