/*
 * Lists each notification kind as a (type, intrusionType) pair with string resources, and converts
 * between those kinds and a settings form made of a list of event types plus an intrusion bitmask.
 * Kinds with a nonzero intrusionType are single bits from 1 to 128 under type 32; all others are
 * matched by type alone.
 */
package io.belledex.telematica.alerts.notifevents;

import android.support.annotation.Nullable;

import io.belledex.telematica.R;

import java.util.List;

public enum NotificationType {

    NT_32_128(32, 128, R.string.notification_event_32_128),
    NT_32_64(32, 64, R.string.notification_event_32_64),
    NT_32_32(32, 32, R.string.notification_event_32_32),
    NT_32_2(32, 2, R.string.notification_event_32_2),
    NT_32_4(32, 4, R.string.notification_event_32_4),
    NT_32_8(32, 8, R.string.notification_event_32_8),
    NT_32_16(32, 16, R.string.notification_event_32_16),
    NT_32(32, 0, R.string.notification_event_32),
    NT_32_1(32, 1, R.string.notification_event_32_1),
    //    intrusionType == 0 означает, что событие настраивается по event и игнорирует intrusion
    //    Остальные события настраиваются по наличию того или иного intrusion и игнорируют event
    NT_42(42, 0, R.string.notification_event_42),
    NT_41(41, 0, R.string.notification_event_41),
    NT_35(35, 0, R.string.notification_event_35),
    NT_7(7, 0, R.string.notification_event_7),
    NT_46(46, 0, R.string.notification_event_46),
    NT_68(68, 0, R.string.notification_event_68),
    NT_47(47, 0, R.string.notification_event_47),
    NT_36(36, 0, R.string.notification_event_36, R.string.notification_group_autostart),
    NT_37(37, 0, R.string.notification_event_37, R.string.notification_group_autostart),
    NT_67(67, 0, R.string.notification_event_67, R.string.notification_group_autostart),
    NT_61(61, 0, R.string.notification_event_61),
    NT_62(62, 0, R.string.notification_event_62),
    NT_86(86, 0, R.string.notification_event_86),
    NT_1004(1004, 0, R.string.notification_event_1004),
    NT_1005(1005, 0, R.string.notification_event_1005),
    ;

    public final int type;
    public final int intrusionType;
    //  название для настроечного экрана
    public final int titleRes;
    /**
     * Nonzero only for the three autostart kinds, which share this title on the settings screen.
     */
    public final int groupTitleRes;

    NotificationType(int type, int intrusionType, int titleRes) {
        // Kinds without a group title store 0, which settingsTitleRes treats as "none".
        this(type, intrusionType, titleRes, 0);
    }

    NotificationType(int type, int intrusionType, int titleRes, int groupTitleRes) {
        this.type = type;
        this.intrusionType = intrusionType;
        this.titleRes = titleRes;
        this.groupTitleRes = groupTitleRes;
    }

    public boolean isAutostart() {
        return this == NT_36
                || this == NT_37
                || this == NT_67;
    }

    public boolean isAlarm() {
        return this == NT_32_128
                || this == NT_32_64
                || this == NT_32_32
                || this == NT_32_2
                || this == NT_32_4
                || this == NT_32_8
                || this == NT_32_16
                || this == NT_32
                || this == NT_32_1
                || this == NT_42
                || this == NT_41
                || this == NT_35
                || this == NT_47
                ;
    }

    /**
     * Example: NT_32_64 with intrusions 66 (64 + 2) gives 64 & 66 = 64, so true; NT_42 is true
     * only if eventKeys contains 42. NT_32 has intrusionType 0, so it is checked by event like the
     * others, not by bit.
     */
    public boolean isSet(List<Integer> eventKeys, int intrusions){
        boolean result;
        if (intrusionType == 0) {
            result = eventKeys.indexOf(this.type) != -1;
        } else {
            result = (intrusionType & intrusions) != 0;
        }
        return result;
    }

    @Nullable
    public Integer event(boolean isOn) {
        if (!isOn) return null;
        return intrusionType == 0 ? this.type : null;
    }

    /**
     * Returns the kind's bit when on and 0 otherwise; event-based kinds give 0 either way.
     */
    public int intrusionFlag(boolean isOn) {
        return isOn ? this.intrusionType : 0;
    }

    public int settingsTitleRes() {
        return this.groupTitleRes != 0 ? this.groupTitleRes : titleRes;
    }

}
