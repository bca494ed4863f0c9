/*
 * Stand-in for the telematics backend: what the cars recorded. Journeys, statistics, reports,
 * scoring, info events, orders, insurance, confidants and appeals, read from the seed file and
 * filtered by the request's device, dates and paging.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Backend.API;
import static backend.Backend.Bad;

final class RecordRoutes {

    private RecordRoutes() {
    }

    /** Report types in the order of their codes, as the app's Report.ReportTypeEnum reads them. */
    private static final List<String> REPORT_TYPES = Arrays.asList("Distance", "Duration", "ByScoring",
            "FuelCost", "FuelConsumption", "Speeding", "Cornering", "Braking", "Accelerating");

    static void register(Backend backend) {
        Store store = backend.store;

        // Page is 0-based; sort "-startTime" is newest first, "startTime" oldest first.
        backend.route("GET", API, "v2/journeys", true, req -> {
            int deviceId = req.qInt("devices", 0);
            store.device(req.account, deviceId);
            List<JsonObject> found = journeys(store, deviceId, Store.time(req.q("From"), 0, false),
                    Store.time(req.q("UpTo"), 0, true));
            sort(found, req.q("sort"), "startTime");
            int perPage = req.qInt("PerPage", 0);
            int page = Math.max(0, req.qInt("Page", 0));
            List<JsonObject> slice = perPage <= 0 ? found : slice(found, page * perPage, perPage);
            JsonArray data = new JsonArray();
            for (JsonObject message : slice) {
                JsonObject copy = message.deepCopy();
                JsonObject journey = Store.child(copy, "journey");
                if (journey != null && req.qBool("excludeEvents", false)) {
                    journey.remove("events");
                }
                if (journey != null && req.qBool("excludeStat", false)) {
                    journey.remove("stat");
                }
                data.add(copy);
            }
            JsonObject collection = Store.data(data);
            collection.add("pagingInfo", paging(found.size(), page * Math.max(perPage, 0), perPage));
            return collection;
        });

        backend.route("GET", API, "v2/statistics", true, req -> {
            int deviceId = req.qInt("devices", 0);
            store.device(req.account, deviceId);
            List<JsonObject> found = journeys(store, deviceId, Store.time(req.q("From"), 0, false),
                    Store.time(req.q("UpTo"), 0, true));
            JsonObject statistic = new JsonObject();
            if (req.qBool("CalcDistance", false)) {
                statistic.addProperty("distance", (long) sum(found, "Distance"));
            }
            if (req.qBool("CalcDuration", false)) {
                statistic.addProperty("duration", (long) sum(found, "Duration"));
            }
            if (req.qBool("CalcScoring", false)) {
                statistic.addProperty("score", Math.round(sum(found, "ByScoring")));
                double penalties = 0;
                for (JsonObject message : found) {
                    for (String kind : new String[]{"accelerations", "brakings", "cornerings", "speedings"}) {
                        penalties += Store.decimal(Store.child(Store.child(message, "scoring"), kind), 0, "penalty");
                    }
                }
                statistic.addProperty("penalties", penalties);
            }
            statistic.addProperty("totalJourneysCount", found.size());
            return statistic;
        });

        // One value per day or month from From to UpTo (days on the car's clock), per type asked.
        backend.route("GET", API, "v2/reports", true, req -> {
            List<Integer> devices = req.ints("devices");
            if (devices.isEmpty()) {
                throw new Bad(400, "devices are missing");
            }
            int offset = req.qInt("UtcTimeOffsetInMinutes",
                    (int) Store.number(store.device(req.account, devices.get(0)), 0, "utcOffsetInMinutes"));
            LocalDate from = localDay(req.q("From"), offset, false);
            LocalDate upTo = localDay(req.q("UpTo"), offset, true);
            if (from == null || upTo == null || upTo.isBefore(from)) {
                throw new Bad(400, "From and UpTo must give a range");
            }
            String unitText = req.q("unit") == null ? "Day" : req.q("unit");
            boolean month = unitText.equalsIgnoreCase("Month") || unitText.equals("1");
            if (!month && !unitText.equalsIgnoreCase("Day") && !unitText.equals("0")) {
                throw new Bad(400, "unit is Day or Month, not " + unitText);
            }
            List<LocalDate> starts = new ArrayList<>();
            for (LocalDate day = month ? from.withDayOfMonth(1) : from; !day.isAfter(upTo);
                 day = month ? day.plusMonths(1) : day.plusDays(1)) {
                starts.add(day);
            }
            List<List<JsonObject>> buckets = new ArrayList<>();
            for (int i = 0; i < starts.size(); i++) {
                buckets.add(new ArrayList<JsonObject>());
            }
            List<JsonObject> all = new ArrayList<>();
            for (int deviceId : devices) {
                store.device(req.account, deviceId);
                for (JsonObject message : journeys(store, deviceId, null, null)) {
                    LocalDate day = Store.day(start(message), offset);
                    if (day.isBefore(from) || day.isAfter(upTo)) {
                        continue;
                    }
                    int index = month ? starts.indexOf(day.withDayOfMonth(1)) : (int) (day.toEpochDay() - from.toEpochDay());
                    buckets.get(index).add(message);
                    all.add(message);
                }
            }
            JsonArray reports = new JsonArray();
            for (String asked : req.all("types")) {
                for (String typeText : asked.split(",")) {
                    String type = reportType(typeText.trim());
                    JsonArray values = new JsonArray();
                    for (List<JsonObject> bucket : buckets) {
                        values.add(sum(bucket, type));
                    }
                    JsonObject report = new JsonObject();
                    report.addProperty("type", Integer.toString(REPORT_TYPES.indexOf(type)));
                    report.addProperty("unit", month ? "1" : "0");
                    report.addProperty("from", Store.iso(from.toEpochDay() * 86400 - offset * 60L));
                    report.addProperty("upTo", Store.iso(upTo.plusDays(1).toEpochDay() * 86400 - offset * 60L - 1));
                    report.add("values", values);
                    report.addProperty("sum", sum(all, type));
                    reports.add(report);
                }
            }
            JsonObject message = new JsonObject();
            message.add("reports", reports);
            return message;
        });

        // The driving score of the last 30 days, 0 without journeys.
        backend.route("GET", API, "scoring/(\\d+)", true, req -> {
            int deviceId = req.intGroup(1);
            store.device(req.account, deviceId);
            return Math.round(sum(journeys(store, deviceId, Store.now() - 30 * 86400L, null), "ByScoring"));
        });

        // Skip/Take paging; Groups are group codes (0 alarm, 1 technical, 2 information).
        backend.route("GET", API, "v2/InfoEvents", true, req -> {
            int deviceId = req.qInt("Devices", 0);
            store.device(req.account, deviceId);
            Long from = Store.time(req.q("From"), 0, false);
            Long upTo = Store.time(req.q("UpTo"), 0, true);
            List<Integer> groups = req.ints("Groups");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject event : store.infoEvents) {
                long created = Store.number(event, 0, "created");
                if (Store.number(event, -1, "deviceId") == deviceId
                        && (from == null || created >= from) && (upTo == null || created <= upTo)
                        && (groups.isEmpty() || groups.contains((int) Store.number(event, -1, "group")))) {
                    found.add(event);
                }
            }
            sort(found, req.q("Sort"), "created");
            int skip = Math.max(0, req.qInt("Skip", 0));
            int take = req.qInt("Take", 0);
            JsonObject collection = Store.data(Store.array(slice(found, skip, take <= 0 ? found.size() : take)));
            collection.add("pagingInfo", paging(found.size(), skip, take));
            return collection;
        });

        backend.route("GET", API, "v2/Orders/New", true, req -> {
            int deviceId = req.qInt("deviceId", 0);
            store.device(req.account, deviceId);
            return Store.data(Store.array(ofDevice(store.orders, deviceId)));
        });
        backend.route("GET", API, "devices/(\\d+)/attributes/groups", true, req -> {
            store.device(req.account, req.intGroup(1));
            return Store.data(Store.array(ofDevice(store.insurance, req.intGroup(1))));
        });
        backend.route("POST", API, "v2/confidants", true, req -> {
            int deviceId = (int) Store.number(req.obj(), 0, "deviceId");
            store.device(req.account, deviceId);
            return Store.data(Store.array(ofDevice(store.confidants, deviceId)));
        });
        backend.route("POST", API, "v3/Appeal", true, req -> {
            JsonObject appeal = req.obj();
            appeal.addProperty("phone", "+" + req.account.phone);
            store.appeals.add(appeal);
            Backend.log("appeal from +" + req.account.phone + ": " + appeal);
            return null;
        });
    }

    /** The device's journeys starting within [from, upTo] (either may be null). */
    private static List<JsonObject> journeys(Store store, int deviceId, Long from, Long upTo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.journeys) {
            long start = start(message);
            if (Store.number(Store.child(message, "journey"), -1, "deviceId", "deviceID") == deviceId
                    && (from == null || start >= from) && (upTo == null || start <= upTo)) {
                found.add(message);
            }
        }
        return found;
    }

    private static long start(JsonObject message) {
        return Store.number(Store.child(Store.child(message, "journey"), "stat"), 0, "startTime");
    }

    private static List<JsonObject> ofDevice(List<JsonObject> items, int deviceId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (Store.number(item, -1, "deviceId") == deviceId) {
                found.add(item);
            }
        }
        return found;
    }

    /** Sorts by the key: "-key" newest first (also the default), "key" oldest first. */
    private static void sort(List<JsonObject> items, String sort, String key) {
        Comparator<JsonObject> byTime = Comparator.comparingLong(item -> key.equals("startTime") ? start(item)
                : Store.number(item, 0, key));
        items.sort(sort != null && !sort.startsWith("-") ? byTime : byTime.reversed());
    }

    private static List<JsonObject> slice(List<JsonObject> items, int from, int count) {
        int start = Math.min(from, items.size());
        return items.subList(start, Math.min(items.size(), start + Math.max(0, count)));
    }

    private static JsonObject paging(int total, int skip, int take) {
        JsonObject paging = new JsonObject();
        paging.addProperty("totalCount", total);
        paging.addProperty("skip", skip);
        paging.addProperty("take", take);
        return paging;
    }

    /** A report type by name or code; the app asks for "Scoring" by that name. */
    private static String reportType(String text) {
        for (String type : REPORT_TYPES) {
            if (type.equalsIgnoreCase(text) || Integer.toString(REPORT_TYPES.indexOf(type)).equals(text)) {
                return type;
            }
        }
        if (text.equalsIgnoreCase("Scoring")) {
            return "ByScoring";
        }
        throw new Bad(400, "unknown report type " + text);
    }

    /**
     * The journeys' total of the type: metres, seconds, litres (stat in centilitres), money (stat in
     * hundredths), incident counts, or for the score its mean (0 without journeys).
     */
    private static double sum(List<JsonObject> messages, String type) {
        double total = 0;
        for (JsonObject message : messages) {
            JsonObject stat = Store.child(Store.child(message, "journey"), "stat");
            JsonObject scoring = Store.child(message, "scoring");
            switch (type) {
                case "Distance":
                    total += Store.number(stat, 0, "distance");
                    break;
                case "Duration":
                    total += Store.number(stat, 0, "duration");
                    break;
                case "FuelConsumption":
                    total += Store.number(stat, 0, "fuelConsumption") / 100.0;
                    break;
                case "FuelCost":
                    total += Store.number(stat, 0, "fuelCost") / 100.0;
                    break;
                case "ByScoring":
                    total += Store.decimal(scoring, 0, "score") / messages.size();
                    break;
                default:
                    // Speeding, Cornering, Braking, Accelerating: speedings, cornerings, ...
                    String kind = type.equals("Accelerating") ? "accelerations" : type.toLowerCase(Locale.ROOT) + "s";
                    total += Store.number(Store.child(scoring, kind), 0, "eventsCount");
            }
        }
        return Math.round(total * 100) / 100.0;
    }

    /** A request date as a day on the car's clock; null if absent. */
    private static LocalDate localDay(String text, int offset, boolean end) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim());
        } catch (java.time.format.DateTimeParseException e) {
            return Store.day(Store.time(text, offset, end), offset);
        }
    }
}
