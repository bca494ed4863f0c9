/*
 * Holds passport fields, all optional, with the issue date as a Date.
 */
package io.belledex.telematica.entities

data class Passport(
    var emitent: String? = null,
    var emitentCode: String? = null,
    var number: String? = null,
    var seria: String? = null,
    var issueDate: Date? = null
)
