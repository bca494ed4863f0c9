/*
 * Stand-in for the telematics backend: the smaller services around the cars. The car catalog,
 * automation tasks, the sound server's signal and refresh, weather (computed from the position
 * and the date, no forecast) and reverse geocoding (the nearest seeded address).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import static backend.Backend.Bad;
import static backend.Backend.Req;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(Backend backend) {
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
        weather.addProperty("name", Store.string(nearest(store, lat, lon), "cityName"));
        weather.addProperty("cod", 200);
        return weather;
    }

    // reverse geocoding

    /** The seeded place nearest to the position. */
    static JsonObject nearest(Store store, double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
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
