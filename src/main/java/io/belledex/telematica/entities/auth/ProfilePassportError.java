/*
 * Gson target for passport validation messages; each array holds the errors the server returned
 * for one field.
 */
package io.belledex.telematica.entities.auth;

import com.google.gson.annotations.SerializedName;

public class ProfilePassportError {

    @SerializedName("Seria")
    public String[] seriesErrors;

    @SerializedName("Number")
    public String[] numberErrors;

    @SerializedName("IssueDate")
    public String[] issueDateErrors;

    /**
     * Dotted keys such as this one match a literal JSON name, so errors for the whole date and for
     * each date part arrive in separate arrays.
     */
    @SerializedName("IssueDate.Year")
    public String[] issueDateYearErrors;

    @SerializedName("IssueDate.Month")
    public String[] issueDateMonthErrors;

    @SerializedName("IssueDate.Day")
    public String[] issueDateDayErrors;

    @SerializedName("Emitent")
    public String[] emitentErrors;

}
