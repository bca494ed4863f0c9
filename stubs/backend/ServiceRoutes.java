/*
 * Stand-in for the telematics backend: the smaller services around the cars. The car catalog,
 * automation tasks, the sound server's signal and refresh, weather (computed from the position
 * and the date, no forecast), reverse geocoding (the nearest seeded address), the promos, the
 * map tile servers (plain tiles, no map) and the web pages the app links to.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import static backend.Backend.AUTOMATION;
import static backend.Backend.Bad;
import static backend.Backend.CATALOG;
import static backend.Backend.GEO;
import static backend.Backend.PAGES;
import static backend.Backend.PROMOS;
import static backend.Backend.Reply;
import static backend.Backend.Req;
import static backend.Backend.SOUND;
import static backend.Backend.TILES;
import static backend.Backend.WEATHER;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        // catalog_api: the same for everyone, so no token is needed.
        backend.route("GET", CATALOG, "brands", false, req -> brands(store));
        backend.route("GET", CATALOG, "brands/(\\d+)/models", false, req -> models(store, req.intGroup(1)));

        // url_automation
        backend.route("GET", AUTOMATION, "services", true, req -> store.services);
        backend.route("GET", AUTOMATION, "tasks/device/(\\d+)", true, req -> tasks(store, req, req.intGroup(1)));
        backend.route("POST", AUTOMATION, "tasks/device/(\\d+)", true, req -> setTask(store, req, req.intGroup(1)));
        backend.route("DELETE", AUTOMATION, "tasks/(\\d+)", true, req -> delete(store, req, req.intGroup(1)));
        backend.route("POST", AUTOMATION, "tasks/(\\d+)/enable", true, req -> enable(store, req, req.intGroup(1), true));
        backend.route("POST", AUTOMATION, "tasks/(\\d+)/disable", true, req -> enable(store, req, req.intGroup(1), false));

        // url_sound, besides GetNotes: the horn, and a fresh report of the state.
        backend.route("POST", SOUND, "ForceSignal", true, req -> {
            int deviceId = req.qInt("DeviceId", 0);
            store.device(req.account, deviceId);
            store.note(deviceId, "Sound signal given");
            return null;
        });
        backend.route("POST", SOUND, "ForceUpdate", true, req -> {
            int deviceId = req.qInt("DeviceId", 0);
            store.device(req.account, deviceId);
            JsonObject state = store.state(deviceId);
            state.addProperty("receiveTime", Store.now());
            state.addProperty("updateTime", Store.now());
            return null;
        });

        // url_promos: the promos of a place of the app, the same for everyone.
        backend.route("GET", PROMOS, "(alerts|dashboard)", false,
                req -> store.promos.get(req.group(1).toLowerCase(Locale.ROOT)));

        // url_weather and url_geo answer any caller: they know nothing of accounts.
        backend.route("GET", WEATHER, "weather", false, req -> weather(store, degrees(req.q("lat"), 90),
                degrees(req.q("lon"), 180)));
        backend.route("POST", GEO, "geocode", false, req -> {
            JsonElement locations = Store.get(req.obj(), "locations");
            if (locations == null || !locations.isJsonArray()) {
                throw new Bad(400, "locations are missing");
            }
            JsonArray answers = new JsonArray();
            for (JsonElement location : locations.getAsJsonArray()) {
                answers.add(location.isJsonObject() ? geocode(store, location.getAsJsonObject()) : null);
            }
            return answers;
        });

        // url_tiles_mapbox and url_tiles_sdl: {zoom}/{x}/{y}.png, a plain tile for any caller.
        backend.route("GET", TILES, "(mapbox|sdl)/(\\d+)/(\\d+)/(\\d+)\\.png", false, req -> {
            store.tilesServed++;
            return new Reply(200, tile(req.intGroup(3), req.intGroup(4)), "image/png");
        });
        // The pages the app links to (tariffs, licence, user agreement, FAQ, contact), kept beside
        // the stand-in in pages/.
        backend.route("GET", PAGES, "([\\w-]+\\.html)", false, req -> page(req.group(1)));
    }

    /** A 256-pixel PNG in one of two colours, alternating from tile to tile, so neighbours differ. */
    private static byte[] tile(int x, int y) throws IOException {
        int[] pixels = new int[256 * 256];
        Arrays.fill(pixels, (x + y) % 2 == 0 ? 0xE8E4D8 : 0xCFDCC8);
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 256, 256, pixels, 0, 256);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Reply page(String name) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/backend/pages/" + name);
        if (in == null) {
            throw new Bad(404, "no page " + name);
        }
        try (InputStream page = in) {
            return new Reply(200, Backend.read(page), "text/html; charset=utf-8");
        }
    }

    private static double degrees(String text, double limit) {
        try {
            double value = Double.parseDouble(text);
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NullPointerException | NumberFormatException ignored) {
        }
        throw new Bad(400, "not a coordinate: " + text);
    }

    // car catalog

    static JsonArray brands(Store store) {
        JsonArray brands = new JsonArray();
        for (JsonElement brand : store.catalog) {
            brands.add(entry(brand.getAsJsonObject()));
        }
        return brands;
    }

    static JsonArray models(Store store, int brandId) {
        for (JsonElement brand : store.catalog) {
            if (Store.number(brand.getAsJsonObject(), -1, "id") == brandId) {
                JsonArray models = new JsonArray();
                for (JsonElement model : brand.getAsJsonObject().getAsJsonArray("models")) {
                    models.add(entry(model.getAsJsonObject()));
                }
                return models;
            }
        }
        throw new Bad(404, "brand " + brandId + " not found");
    }

    private static JsonObject entry(JsonObject item) {
        JsonObject entry = new JsonObject();
        entry.add("id", item.get("id"));
        entry.add("name", item.get("name"));
        return entry;
    }

    // automation

    static JsonArray tasks(Store store, Req req, int deviceId) {
        store.device(req.account, deviceId);
        JsonArray tasks = new JsonArray();
        for (JsonObject task : store.tasks) {
            if (Store.number(task, -1, "deviceId") == deviceId) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** Creates a task, or replaces the one whose id the body names; the service fills code and name. */
    static JsonObject setTask(Store store, Req req, int deviceId) {
        store.device(req.account, deviceId);
        JsonObject task = req.obj();
        int serviceId = (int) Store.number(task, -1, "serviceId");
        JsonObject service = null;
        for (JsonElement candidate : store.services) {
            if (Store.number(candidate.getAsJsonObject(), -2, "serviceId") == serviceId) {
                service = candidate.getAsJsonObject();
            }
        }
        if (service == null) {
            throw new Bad(400, "service " + serviceId + " not found");
        }
        JsonObject existing = task(store, req, (int) Store.number(task, 0, "id"), false);
        task.addProperty("id", existing != null ? (int) Store.number(existing, 0, "id") : store.nextId());
        task.addProperty("deviceId", deviceId);
        task.add("serviceName", service.get("serviceName"));
        task.add("serviceCode", service.get("serviceCode"));
        task.add("minABVoltage", service.get("minABVoltage"));
        task.add("minFuelLevel", service.get("minFuelLevel"));
        task.addProperty("inactivityPeriodinMinutes", Store.number(service, 0, "inactivityPeriodInMinutes"));
        task.addProperty("updateDateTime", OffsetDateTime.now(ZoneOffset.UTC).withNano(0).toString());
        if (existing != null) {
            store.tasks.set(store.tasks.indexOf(existing), task);
        } else {
            store.tasks.add(task);
        }
        return task;
    }

    /** The caller's task by id; a 404 when required and missing. */
    static JsonObject task(Store store, Req req, int taskId, boolean required) {
        for (JsonObject task : store.tasks) {
            if (Store.number(task, -1, "id") == taskId
                    && req.account.devices.contains((int) Store.number(task, -1, "deviceId"))) {
                return task;
            }
        }
        if (required) {
            throw new Bad(404, "task " + taskId + " not found");
        }
        return null;
    }

    static JsonObject enable(Store store, Req req, int taskId, boolean enabled) {
        JsonObject task = task(store, req, taskId, true);
        task.addProperty("isEnabled", enabled);
        return task;
    }

    static JsonObject delete(Store store, Req req, int taskId) {
        JsonObject task = task(store, req, taskId, true);
        store.tasks.remove(task);
        return task;
    }

    // weather

    /**
     * Current weather in OpenWeatherMap's shape, from a plain climate model: the yearly mean and
     * swing of the latitude, the season of the date and the hour of the sun at the longitude.
     * Temperatures in kelvin, icon "01d".."04n" by cloudiness, day or night.
     */
    static JsonObject weather(Store store, double lat, double lon) {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        double absLat = Math.abs(lat);
        double season = Math.cos(2 * Math.PI * (now.getDayOfYear() - 15) / 365.0) * (lat >= 0 ? 1 : -1);
        double solarHour = ((now.getHour() + now.getMinute() / 60.0 + lon / 15.0) % 24 + 24) % 24;
        double celsius = 27 - 0.4 * absLat - 0.25 * absLat * season + 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        boolean day = solarHour >= 6 && solarHour < 18;
        int clouds = (int) (Math.abs(Math.round(lat * 10) + Math.round(lon * 10)) + now.getDayOfYear()) % 4;
        String[] mains = {"Clear", "Clouds", "Clouds", "Clouds"};
        String[] descriptions = {"clear sky", "few clouds", "scattered clouds", "broken clouds"};
        JsonObject condition = new JsonObject();
        condition.addProperty("id", clouds == 0 ? 800 : 800 + clouds);
        condition.addProperty("main", mains[clouds]);
        condition.addProperty("description", descriptions[clouds]);
        condition.addProperty("icon", String.format("%02d%s", clouds + 1, day ? "d" : "n"));
        JsonArray conditions = new JsonArray();
        conditions.add(condition);
        JsonObject main = new JsonObject();
        main.addProperty("temp", Math.round((celsius + 273.15) * 100) / 100.0);
        main.addProperty("pressure", 1013);
        main.addProperty("humidity", 60 + clouds * 8);
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        JsonObject weather = new JsonObject();
        weather.add("coord", coord);
        weather.add("weather", conditions);
        weather.add("main", main);
        weather.addProperty("dt", Store.now());
        JsonObject place = nearest(store, lat, lon);
        weather.addProperty("name", place == null ? "" : Store.string(place, "cityName"));
        weather.addProperty("cod", 200);
        return weather;
    }

    // reverse geocoding

    /** The position with the address of the nearest seeded place, or null when none is near. */
    private static JsonObject geocode(Store store, JsonObject location) {
        double lat = Store.decimal(location, Double.NaN, "latitude", "lat");
        double lon = Store.decimal(location, Double.NaN, "longitude", "lon");
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            throw new Bad(400, "a location needs latitude and longitude");
        }
        JsonObject place = nearest(store, lat, lon);
        if (place == null) {
            return null;
        }
        JsonObject address = place.deepCopy();
        address.remove("lat");
        address.remove("lon");
        JsonObject answer = new JsonObject();
        answer.addProperty("latitude", lat);
        answer.addProperty("longitude", lon);
        answer.add("geocode", address);
        return answer;
    }

    /** The seeded place nearest to the position, or null when none is within 30 km. */
    static JsonObject nearest(Store store, double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Math.pow(30 / 111.2, 2);
        for (JsonElement element : store.places) {
            JsonObject place = element.getAsJsonObject();
            double dLat = Store.decimal(place, 0, "lat") - lat;
            double dLon = (Store.decimal(place, 0, "lon") - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }
}
