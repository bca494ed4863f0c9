/*
 * Groups all NotificationType values, in declaration order, into settings rows. Neighbouring
 * values with the same non-zero groupTitleRes share one array, and every other value gets its own
 * row. Autostart types are left out unless autostartAllowed is true.
 */
package io.belledex.telematica.settings;

import io.belledex.telematica.alerts.notifevents.NotificationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SettingsNotificationTypes {

    final NotificationType[][] items;

    SettingsNotificationTypes(boolean autostartAllowed) {
        List<NotificationType[]> items = new ArrayList<>(NotificationType.values().length);
        for (NotificationType item : NotificationType.values()) {
            if (item.isAutostart() && !autostartAllowed) continue;
            int lastIndex = items.size() - 1;
            NotificationType lastItem = items.isEmpty() ? null : items.get(lastIndex)[0];
            // Only the first type of the last group is compared, so only neighbours merge. For
            // example, A(g1), B(g1), C(0), D(g1) give [A,B], [C], [D]. A groupTitleRes of 0 never
            // groups.
            if ( lastItem != null && lastItem.groupTitleRes != 0 && lastItem.groupTitleRes == item.groupTitleRes) {
                NotificationType[] oldArray = items.get(lastIndex);
                // Each added member copies the group into an array one longer.
                NotificationType[] newArray = Arrays.copyOf(oldArray, oldArray.length + 1);
                newArray[newArray.length-1] = item;
                items.set(lastIndex, newArray);
            } else {
                //start a new group
                items.add(new NotificationType[]{item});
            }
        }
        this.items = items.toArray(new NotificationType[items.size()][]);
    }
}
