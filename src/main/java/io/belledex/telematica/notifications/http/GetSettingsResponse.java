package io.belledex.telematica.notifications.http;

import com.google.b.a.c_2;

/**
 * This type is also the element type of UpdateSettingsRequest, so the same fields travel in both
 * directions.
 */
class GetSettingsResponse
{
    @c_2(a = "device_id")
    public int deviceId;

    @c_2(a = "push_events")
    public int[] pushEvents;

    @c_2(a = "sms_events")
    public int[] smsEvents;

    @c_2(a = "push_intrusion_flags")
    public int pushIntrusionFlags;

    @c_2(a = "sms_intrusion_flags")
    public int smsIntrusionFlags;
}
