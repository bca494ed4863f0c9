package io.belledex.telematica.entities.auth;

import com.google.b.a.c_2;

public class ProfilePassportError {

    /**
     * The parent key "IssueDate" and each of its dotted parts are tagged separately. Any of them
     * may be set while the others stay null.
     */
    @c_2(a = "Seria")
    public String[] seriesErrors;

    @c_2(a = "Number")
    public String[] numberErrors;

    @c_2(a = "IssueDate")
    public String[] issueDateErrors;

    @c_2(a = "IssueDate.Year")
    public String[] issueDateYearErrors;

    @c_2(a = "IssueDate.Month")
    public String[] issueDateMonthErrors;

    @c_2(a = "IssueDate.Day")
    public String[] issueDateDayErrors;

    @c_2(a = "Emitent")
    public String[] emitentErrors;

}
