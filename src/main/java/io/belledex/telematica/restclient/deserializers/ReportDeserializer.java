/*
 * Parses a Report with a plain static Gson rather than the context, so this deserializer is not
 * invoked again, then defaults type and unit to their Other constants when absent or unmatched, so
 * a returned Report has neither field null.
 */
package io.belledex.telematica.restclient.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.belledex.telematica.entities.Report;

import java.lang.reflect.Type;

public class ReportDeserializer implements JsonDeserializer<Report> {
    private static Gson gson = new Gson();

    @Override
    public Report deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Report report = gson.fromJson(json, typeOfT);
        if (report.type == null) {
            report.type = Report.ReportTypeEnum.Other;
        }
        if (report.unit == null) {
            report.unit = Report.ReportGroupingUnitEnum.Other;
        }
        return report;
    }
}
