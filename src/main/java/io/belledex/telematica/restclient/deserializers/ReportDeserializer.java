package io.belledex.telematica.restclient.deserializers;

import com.google.b.f;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.p;

import io.belledex.telematica.entities.Report;

import java.lang.reflect.Type;

public class ReportDeserializer implements k<Report> {
    private static f gson = new f();

    @Override
    public Report deserialize(l json, Type typeOfT, j context)
            throws p {
        // Uses the shared instance, not context, so this deserializer is not invoked again on the
        // same element.
        Report report = gson.a(json, typeOfT);
        // Type and unit are each defaulted to Other on their own, so callers never see null in
        // either field.
        if (report.type == null) {
            report.type = Report.ReportTypeEnum.Other;
        }
        if (report.unit == null) {
            report.unit = Report.ReportGroupingUnitEnum.Other;
        }
        return report;
    }
}
