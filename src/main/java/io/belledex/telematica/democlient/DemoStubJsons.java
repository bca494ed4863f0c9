/*
 * Holds fixed JSON answers as string constants whose numbers agree with one another across
 * endpoints. Each journey's duration is finishTime minus startTime (1509437100 - 1509435000 =
 * 2100), its first and last events sit at those two times, and its scoring counts match its stat
 * counters; the speeding event's 60 + 12 + 8 = 80 equals its maxSpeed. Info events 3002 and 3001
 * point at events 500104 and 500101 of journey 7001, and totalCount matches the three items. Every
 * report sum is the total of its values, e.g. 612000 + 583400 = 1195400, and each ReportsDay array
 * has 31 values, one per day.
 */
package io.belledex.telematica.democlient;

/**
 * Canned answers LocalStubClient serves in demo mode. They belong to the demo device 100035 and
 * use the JSON shapes of the entities: positions in degrees times 1e7, times in Unix seconds,
 * distances in meters, costs in hundredths, and event, report type and unit codes as numbers.
 */
final class DemoStubJsons {

    /**
     * The class holds only constants, so the private constructor keeps it from being instantiated.
     */
    private DemoStubJsons() {
    }

    /**
     * GET v2/journeys: two journeys of the demo car, newest first, as JourneyCollectionMessage.
     */
    public static final String Journeys =
            "{\"data\":[{\"id\":7001,\"journey\":{\"deviceId\":100035,\"stat\":{\"startLat\":557898200," +
            "\"startLon\":378011967,\"startTime\":1509435000,\"finishLat\":557558000,\"finishLon\":376173000," +
            "\"finishTime\":1509437100,\"maxSpeed\":92,\"avgSpeed\":40,\"duration\":2100,\"idlingTime\":180," +
            "\"distance\":23900,\"urbanDistance\":19120,\"nightDistance\":0,\"urbanDuration\":1785," +
            "\"nightDuration\":0,\"brakingNum\":1,\"accelerationNum\":0,\"corneringUnknownNum\":0," +
            "\"corneringRightNum\":0,\"corneringLeftNum\":0,\"fuelConsumption\":2,\"fuelCost\":8600}," +
            "\"events\":[{\"id\":500101,\"vIN\":\"XTAGFL120GY001924\",\"type\":4,\"occurrenceTime\":1509435000," +
            "\"receiveTime\":1509435002,\"lat\":557898200,\"lon\":378011967,\"speed\":0,\"maxSpeed\":0}," +
            "{\"id\":500102,\"vIN\":\"XTAGFL120GY001924\",\"type\":11,\"occurrenceTime\":1509435900," +
            "\"receiveTime\":1509435902,\"lat\":557770000,\"lon\":377400000,\"speed\":38,\"maxSpeed\":54," +
            "\"penalties\":{\"braking\":{\"penalty\":3.5}}},{\"id\":500103,\"vIN\":\"XTAGFL120GY001924\"," +
            "\"type\":17,\"occurrenceTime\":1509436500,\"receiveTime\":1509436502,\"lat\":557650000," +
            "\"lon\":376800000,\"speed\":78,\"maxSpeed\":80,\"penalties\":{\"speeding\":{\"penalty\":2.0," +
            "\"speedLimit\":60,\"speedLimitExceedingMax\":12,\"speeding\":8}}," +
            "\"roadInfo\":{\"speedLimit\":60}},{\"id\":500104,\"vIN\":\"XTAGFL120GY001924\",\"type\":5," +
            "\"occurrenceTime\":1509437100,\"receiveTime\":1509437102,\"lat\":557558000,\"lon\":376173000," +
            "\"speed\":0,\"maxSpeed\":0}]},\"scoring\":{\"score\":86.5,\"accelerations\":{\"eventsCount\":0}," +
            "\"brakings\":{\"eventsCount\":1},\"cornerings\":{\"eventsCount\":0}," +
            "\"speedings\":{\"eventsCount\":1}}},{\"id\":7000,\"journey\":{\"deviceId\":100035," +
            "\"stat\":{\"startLat\":557558000,\"startLon\":376173000,\"startTime\":1509383000," +
            "\"finishLat\":557898200,\"finishLon\":378011967,\"finishTime\":1509384500,\"maxSpeed\":74," +
            "\"avgSpeed\":51,\"duration\":1500,\"idlingTime\":180,\"distance\":21400,\"urbanDistance\":17120," +
            "\"nightDistance\":0,\"urbanDuration\":1275,\"nightDuration\":0,\"brakingNum\":0," +
            "\"accelerationNum\":0,\"corneringUnknownNum\":0,\"corneringRightNum\":0,\"corneringLeftNum\":1," +
            "\"fuelConsumption\":2,\"fuelCost\":7800},\"events\":[{\"id\":500001,\"vIN\":\"XTAGFL120GY001924\"," +
            "\"type\":4,\"occurrenceTime\":1509383000,\"receiveTime\":1509383002,\"lat\":557558000," +
            "\"lon\":376173000,\"speed\":0,\"maxSpeed\":0},{\"id\":500002,\"vIN\":\"XTAGFL120GY001924\"," +
            "\"type\":15,\"occurrenceTime\":1509383700,\"receiveTime\":1509383702,\"lat\":557700000," +
            "\"lon\":376900000,\"speed\":41,\"maxSpeed\":46,\"penalties\":{\"cornering\":{\"penalty\":1.5}}}," +
            "{\"id\":500003,\"vIN\":\"XTAGFL120GY001924\",\"type\":5,\"occurrenceTime\":1509384500," +
            "\"receiveTime\":1509384502,\"lat\":557898200,\"lon\":378011967,\"speed\":0,\"maxSpeed\":0}]}," +
            "\"scoring\":{\"score\":94.0,\"accelerations\":{\"eventsCount\":0},\"brakings\":{\"eventsCount\":0}," +
            "\"cornerings\":{\"eventsCount\":1},\"speedings\":{\"eventsCount\":0}}}]}";

    /**
     * GET v2/InfoEvents: three events of the demo car, newest first, as InfoEventsCollection.
     */
    public static final String InfoEvents =
            "{\"data\":[{\"id\":3003,\"eventId\":500201,\"deviceId\":100035,\"created\":1509470000," +
            "\"header\":\"Movement\",\"isRead\":false,\"text\":\"The car moved while the guard was on.\"," +
            "\"event\":{\"id\":500201,\"vIN\":\"XTAGFL120GY001924\",\"type\":42,\"occurrenceTime\":1509470000," +
            "\"receiveTime\":1509470002,\"lat\":557898200,\"lon\":378011967,\"speed\":4,\"maxSpeed\":6}," +
            "\"type\":\"42\",\"group\":\"0\"},{\"id\":3002,\"eventId\":500104,\"deviceId\":100035," +
            "\"created\":1509437100,\"header\":\"Ignition off\",\"isRead\":true," +
            "\"text\":\"The engine was stopped.\",\"event\":{\"id\":500104,\"vIN\":\"XTAGFL120GY001924\"," +
            "\"type\":5,\"occurrenceTime\":1509437100,\"receiveTime\":1509437102,\"lat\":557558000," +
            "\"lon\":376173000,\"speed\":0,\"maxSpeed\":0},\"type\":\"5\",\"group\":\"2\"},{\"id\":3001," +
            "\"eventId\":500101,\"deviceId\":100035,\"created\":1509435000,\"header\":\"Ignition on\"," +
            "\"isRead\":true,\"text\":\"The engine was started.\",\"event\":{\"id\":500101," +
            "\"vIN\":\"XTAGFL120GY001924\",\"type\":4,\"occurrenceTime\":1509435000,\"receiveTime\":1509435002," +
            "\"lat\":557898200,\"lon\":378011967,\"speed\":0,\"maxSpeed\":0},\"type\":\"4\",\"group\":\"2\"}]," +
            "\"pagingInfo\":{\"totalCount\":3}}";

    /**
     * GET v2/reports with unit=Day: one value per day of October 2017, as ReportsMessage.
     */
    public static final String ReportsDay =
            "{\"reports\":[{\"type\":0,\"from\":\"2017-10-01T00:00:00Z\",\"upTo\":\"2017-10-31T23:59:59Z\"," +
            "\"values\":[18000,26200,34400,22100,30300,0,0,34400,22100,30300,18000,26200,0,0,30300," +
            "18000,26200,34400,22100,0,0,26200,34400,22100,30300,18000,0,0,22100,30300,18000]," +
            "\"sum\":594400,\"unit\":0},{\"type\":1,\"from\":\"2017-10-01T00:00:00Z\"," +
            "\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[2000,2911,3822,2455,3366,0,0,3822,2455,3366," +
            "2000,2911,0,0,3366,2000,2911,3822,2455,0,0,2911,3822,2455,3366,2000,0,0,2455,3366,2000]," +
            "\"sum\":66037,\"unit\":0},{\"type\":4,\"from\":\"2017-10-01T00:00:00Z\"," +
            "\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[1.66,2.41,3.16,2.03,2.79,0,0,3.16,2.03,2.79," +
            "1.66,2.41,0,0,2.79,1.66,2.41,3.16,2.03,0,0,2.41,3.16,2.03,2.79,1.66,0,0,2.03,2.79,1.66]," +
            "\"sum\":54.68,\"unit\":0},{\"type\":3,\"from\":\"2017-10-01T00:00:00Z\"," +
            "\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[70.55,102.43,134.3,86.27,118.58,0,0,134.3,86.27," +
            "118.58,70.55,102.43,0,0,118.58,70.55,102.43,134.3,86.27,0,0,102.43,134.3,86.27,118.58," +
            "70.55,0,0,86.27,118.58,70.55],\"sum\":2323.92,\"unit\":0}]}";

    /**
     * GET v2/reports with unit=Month: September and October 2017, as ReportsMessage.
     */
    public static final String ReportsMonth =
            "{\"reports\":[{\"type\":0,\"from\":\"2017-09-01T00:00:00Z\",\"upTo\":\"2017-10-31T23:59:59Z\"," +
            "\"values\":[612000,583400],\"sum\":1195400,\"unit\":1},{\"type\":4," +
            "\"from\":\"2017-09-01T00:00:00Z\",\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[55.1,50.8]," +
            "\"sum\":105.9,\"unit\":1},{\"type\":2,\"from\":\"2017-09-01T00:00:00Z\"," +
            "\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[88,86],\"sum\":174,\"unit\":1},{\"type\":5," +
            "\"from\":\"2017-09-01T00:00:00Z\",\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[4,3],\"sum\":7," +
            "\"unit\":1},{\"type\":6,\"from\":\"2017-09-01T00:00:00Z\",\"upTo\":\"2017-10-31T23:59:59Z\"," +
            "\"values\":[2,1],\"sum\":3,\"unit\":1},{\"type\":8,\"from\":\"2017-09-01T00:00:00Z\"," +
            "\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[1,0],\"sum\":1,\"unit\":1},{\"type\":7," +
            "\"from\":\"2017-09-01T00:00:00Z\",\"upTo\":\"2017-10-31T23:59:59Z\",\"values\":[3,2],\"sum\":5," +
            "\"unit\":1}]}";
}
