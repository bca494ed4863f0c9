/*
 * Holds an optional day, month and year, and builds a Calendar only when all three are set.
 */
package io.belledex.telematica.entities

import java.util.Calendar

data class Date(
    val day: Int? = null,
    val month: Int? = null,
    val year: Int? = null
) {

    fun toCalendar(): Calendar? {
        if (year != null && month != null && day != null) {
            val calendar = Calendar.getInstance()
            // Month goes to Calendar unchanged, so it counts from 0 (0 is January), and the time
            // of day stays at now.
            calendar[year, month] = day
            return calendar
        }
        return null
    }

}
