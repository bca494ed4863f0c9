/*
 * Stand-in for the telematics backend: the cars. Devices and their states, the commands of both
 * control APIs (they change the stored state and commands no car), the state notes, location
 * sharing links and the notification settings.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.Backend.API;
import static backend.Backend.Bad;
import static backend.Backend.CONTROLS;
import static backend.Backend.NOTIFICATIONS;
import static backend.Backend.Reply;
import static backend.Backend.Req;
import static backend.Backend.SHARING;
import static backend.Backend.SOUND;

final class CarRoutes {

    private CarRoutes() {
    }

    /** A command on a car the caller manages. */
    private interface Command {
        void apply(Req req, JsonObject device, JsonObject state, int deviceId);
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("GET", API, "v2/devices", true, req -> {
            JsonArray devices = new JsonArray();
            for (int id : req.account.devices) {
                devices.add(store.devices.get(id));
            }
            return Store.data(devices);
        });
        // No devices key asks for every car of the account; diagnostics (DTC codes) only on demand.
        backend.route("GET", API, "v2/DevicesStates", true, req -> {
            List<Integer> ids = req.ints("devices");
            boolean diagnostics = req.qBool("includeDiagnostics", false);
            JsonArray states = new JsonArray();
            for (int id : ids.isEmpty() ? req.account.devices : ids) {
                JsonObject state = req.account.devices.contains(id) ? store.state(id) : null;
                if (state != null) {
                    state = state.deepCopy();
                    if (!diagnostics) {
                        state.remove("dtcCodes");
                    }
                    states.add(state);
                }
            }
            return Store.data(states);
        });

        // url_api commands
        api(backend, "Run", (req, device, state, id) -> run(store, device, state, id));
        api(backend, "RunStop", (req, device, state, id) -> stop(store, device, state, id));
        api(backend, "LockDoor", (req, device, state, id) -> lockDoors(store, device, state, id, bool(req)));
        api(backend, "LockTrunk", (req, device, state, id) -> lockTrunk(store, device, state, id, bool(req)));
        api(backend, "SetServiceMode", (req, device, state, id) -> {
            require(device, "canServiceMode");
            boolean on = bool(req);
            state.addProperty("serviceOn", on);
            store.note(id, on ? "Service mode on" : "Service mode off");
        });
        api(backend, "SetGuardMode", (req, device, state, id) -> guard(store, device, state, id, bool(req)));
        api(backend, "Backlight", (req, device, state, id) -> {
            JsonObject body = req.obj();
            JsonElement on = Store.get(body, "on");
            lights(store, device, state, id, on != null && on.getAsBoolean(), Store.number(body, 0, "seconds"));
        });
        api(backend, "Webasto", (req, device, state, id) -> {
            JsonElement on = Store.get(req.obj(), "on");
            require(device, "canWebasto");
            boolean heat = on != null && on.getAsBoolean();
            state.addProperty("webastoOn", heat);
            store.timer(id, 1, heat ? Store.number(device, 1800, "webastoPeriodInSeconds") : 0);
            store.note(id, heat ? "Heater started" : "Heater stopped");
        });
        api(backend, "autorunEngineDelayInSeconds", (req, device, state, id) ->
                device.addProperty("autorunEngineDelayInSeconds", seconds(req, "delay", "autorunEngineDelayInSeconds")));
        api(backend, "webastoPeriodInSeconds", (req, device, state, id) ->
                device.addProperty("webastoPeriodInSeconds", seconds(req, "period", "webastoPeriodInSeconds")));
        api(backend, "customName", (req, device, state, id) -> {
            String name = req.text().trim();
            if (name.isEmpty()) {
                throw new Bad(400, "the name is empty");
            }
            device.addProperty("name", name);
        });

        // url_granta_controls: the same commands, device in the query.
        control(backend, "ForceAutoRun", (req, device, state, id) -> run(store, device, state, id));
        control(backend, "ForceAutoStop", (req, device, state, id) -> stop(store, device, state, id));
        control(backend, "OpenTrunk", (req, device, state, id) -> lockTrunk(store, device, state, id, false));
        control(backend, "BacklightOn", (req, device, state, id) -> lights(store, device, state, id, true, 0));
        control(backend, "BacklightOff", (req, device, state, id) -> lights(store, device, state, id, false, 0));
        control(backend, "GuardOn", (req, device, state, id) -> guard(store, device, state, id, true));
        control(backend, "GuardOff", (req, device, state, id) -> guard(store, device, state, id, false));

        // url_sound: what happened to the car, newest last; Interval (minutes) limits the age.
        backend.route("GET", SOUND, "GetNotes", true, req -> notes(store, req));

        // location_sharing_url
        backend.route("POST", SHARING, "ref/monitoring", true, req -> {
            JsonObject body = req.obj();
            int deviceId = (int) Store.number(body, 0, "deviceId");
            store.device(req.account, deviceId);
            long seconds = Store.number(body, 0, "durationInSeconds", "duration", "seconds", "period");
            if (seconds <= 0) {
                throw new Bad(400, "the duration must be positive");
            }
            String refId = Integer.toString(store.nextId(), 36) + Long.toString(Store.now() % 1296, 36);
            JsonObject link = new JsonObject();
            link.addProperty("deviceId", deviceId);
            link.addProperty("expires", Store.now() + seconds);
            store.monitoring.put(refId, link);
            JsonObject response = new JsonObject();
            response.addProperty("refId", refId);
            response.addProperty("refUrl", "http://127.0.0.1:" + backend.port() + SHARING + "m/" + refId);
            return response;
        });
        backend.route("POST", SHARING, "ref/cancel", true, req -> {
            String refId = Store.string(req.obj(), "refId", "referenceId", "id");
            JsonObject response = new JsonObject();
            response.addProperty("success", refId != null && store.monitoring.remove(refId) != null);
            return response;
        });
        // The shared link itself, opened by whoever got it: the car's position while it lasts.
        backend.route("GET", SHARING, "m/([^/]+)", false, req -> {
            JsonObject link = store.monitoring.get(req.group(1));
            if (link == null || Store.number(link, 0, "expires") < Store.now()) {
                return Reply.error(404, "the link has expired");
            }
            JsonObject state = store.state((int) Store.number(link, 0, "deviceId"));
            return Reply.text(String.format(java.util.Locale.ROOT, "%.6f, %.6f at %s",
                    Store.number(state, 0, "lat") / 1e7, Store.number(state, 0, "lon") / 1e7,
                    Store.iso(Store.number(state, 0, "updateTime"))));
        });

        // notifications_http_url: the access token travels in the body as auth_token. A push token
        // sent without one is given up (the phone logs out): no account gets pushes on it any more.
        backend.route("POST", NOTIFICATIONS, "UpdatePushToken", false, req -> {
            JsonObject body = req.obj();
            String pushToken = Store.string(body, "push_token");
            if (Store.string(body, "auth_token") == null) {
                for (Store.Account account : store.accounts.values()) {
                    if (pushToken != null && pushToken.equals(account.pushToken)) {
                        account.pushToken = null;
                    }
                }
                return null;
            }
            notificationAccount(store, body).pushToken = pushToken;
            return null;
        });
        backend.route("POST", NOTIFICATIONS, "GetSettings", false, req -> {
            JsonObject body = req.obj();
            Store.Account account = notificationAccount(store, body);
            JsonArray result = new JsonArray();
            JsonElement ids = Store.get(body, "device_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    store.device(account, id.getAsInt());
                    JsonObject settings = store.notificationSettings.get(account.phone + "/" + id.getAsInt());
                    result.add(settings != null ? settings : defaultSettings(id.getAsInt()));
                }
            }
            return result;
        });
        backend.route("POST", NOTIFICATIONS, "UpdateSettings", false, req -> {
            JsonObject body = req.obj();
            Store.Account account = notificationAccount(store, body);
            JsonElement requests = Store.get(body, "requests");
            if (requests == null || !requests.isJsonArray()) {
                throw new Bad(400, "requests are missing");
            }
            for (JsonElement element : requests.getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    throw new Bad(400, "a settings entry is empty");
                }
                int deviceId = (int) Store.number(element.getAsJsonObject(), 0, "device_id");
                store.device(account, deviceId);
                store.notificationSettings.put(account.phone + "/" + deviceId, element.getAsJsonObject());
            }
            return null;
        });
    }

    private static void api(Backend backend, String name, Command command) {
        backend.route("POST", API, "v2/Devices/(\\d+)/" + name, true,
                req -> perform(backend.store, req, req.intGroup(1), command));
    }

    private static void control(Backend backend, String name, Command command) {
        backend.route("POST", CONTROLS, name, true,
                req -> perform(backend.store, req, req.qInt("DeviceId", 0), command));
    }

    private static Object perform(Store store, Req req, int deviceId, Command command) {
        JsonObject device = store.device(req.account, deviceId);
        require(device, "canManage");
        JsonObject state = store.state(deviceId);
        command.apply(req, device, state, deviceId);
        long now = Store.now();
        state.addProperty("occurrenceTime", now);
        state.addProperty("receiveTime", now);
        state.addProperty("updateTime", now);
        return null;
    }

    /** 400 when the car lacks the capability, e.g. canWebasto. */
    static void require(JsonObject device, String capability) {
        JsonElement value = device.get(capability);
        if (value == null || !value.getAsBoolean()) {
            throw new Bad(capability.equals("canManage") ? 403 : 400, "the car has no " + capability);
        }
    }

    /** A body of true or false, sent as a JSON value or string. */
    private static boolean bool(Req req) {
        String text = req.text().trim();
        if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
            throw new Bad(400, "true or false is expected, not " + text);
        }
        return Boolean.parseBoolean(text);
    }

    /** Seconds from a message body (under one of the keys) or a bare number, 1 s to a day. */
    private static long seconds(Req req, String... keys) {
        JsonElement body = req.json();
        long seconds = body.isJsonObject() ? Store.number(body.getAsJsonObject(), -1, keys)
                : body.isJsonPrimitive() ? (long) body.getAsDouble() : -1;
        if (seconds <= 0 || seconds > 86400) {
            throw new Bad(400, "seconds out of range: " + seconds);
        }
        return seconds;
    }

    /** Remote start: the engine runs for the car's autorun time, then stops. */
    private static void run(Store store, JsonObject device, JsonObject state, int id) {
        require(device, "canAutorun");
        state.addProperty("ignitionOn", true);
        state.addProperty("autoStartOn", true);
        store.timer(id, 0, Store.number(device, 600, "autorunEngineDelayInSeconds"));
        store.note(id, "Engine started");
    }

    private static void stop(Store store, JsonObject device, JsonObject state, int id) {
        require(device, "canAutorunStop");
        state.addProperty("ignitionOn", false);
        state.addProperty("autoStartOn", false);
        store.timer(id, 0, 0);
        store.note(id, "Engine stopped");
    }

    private static void lockDoors(Store store, JsonObject device, JsonObject state, int id, boolean lock) {
        require(device, "canLockDoors");
        state.addProperty("centralLockOn", lock);
        store.note(id, lock ? "Doors locked" : "Doors unlocked");
    }

    private static void lockTrunk(Store store, JsonObject device, JsonObject state, int id, boolean lock) {
        require(device, "canLockTrunk");
        state.addProperty("unlockTrunk", !lock);
        store.note(id, lock ? "Trunk locked" : "Trunk opened");
    }

    private static void guard(Store store, JsonObject device, JsonObject state, int id, boolean on) {
        require(device, "canGuardMode");
        state.addProperty("guardOn", on);
        store.note(id, on ? "Guard on" : "Guard off");
    }

    /** Lights on, for the given seconds when more than 0, or off. */
    private static void lights(Store store, JsonObject device, JsonObject state, int id, boolean on, long seconds) {
        require(device, "canBacklight");
        state.addProperty("backlightTurnedOn", on);
        store.timer(id, 2, on ? seconds : 0);
        store.note(id, on ? "Lights on" : "Lights off");
    }

    static JsonArray notes(Store store, Req req) {
        int deviceId = req.qInt("DeviceId", 0);
        store.device(req.account, deviceId);
        store.state(deviceId);
        long lastId = req.qInt("LastNoteId", 0);
        int minutes = req.qInt("Interval", 0);
        JsonArray result = new JsonArray();
        for (JsonObject note : store.notes) {
            if (Store.number(note, 0, "deviceId") == deviceId && Store.number(note, 0, "Id") > lastId
                    && (minutes <= 0 || Store.number(note, 0, "time") >= Store.now() - minutes * 60L)) {
                JsonObject copy = new JsonObject();
                copy.add("Id", note.get("Id"));
                copy.add("NoteText", note.get("NoteText"));
                copy.add("Created", note.get("Created"));
                result.add(copy);
            }
        }
        return result;
    }

    private static Store.Account notificationAccount(Store store, JsonObject body) {
        Store.Account account = store.accountForAccessToken(Store.string(body, "auth_token"));
        if (account == null) {
            throw new Bad(401, "unknown or expired auth_token");
        }
        return account;
    }

    /** Until the user picks some, no event is pushed or texted. */
    private static JsonObject defaultSettings(int deviceId) {
        JsonObject settings = new JsonObject();
        settings.addProperty("device_id", deviceId);
        settings.add("push_events", new JsonArray());
        settings.add("sms_events", new JsonArray());
        settings.addProperty("push_intrusion_flags", 0);
        settings.addProperty("sms_intrusion_flags", 0);
        return settings;
    }

    /**
     * Activates a car for a new contract: a device like the first seeded one, named after the
     * vehicle, standing at the first seeded place with the doors locked. Returns its id.
     */
    static int activate(Store store, Store.Account account, JsonObject vehicle, int packageId, int utcOffsetMinutes) {
        int id = 100000;
        for (int existing : store.devices.keySet()) {
            id = Math.max(id, existing + 1);
        }
        Map.Entry<Integer, JsonObject> template = store.devices.entrySet().iterator().next();
        JsonObject device = template.getValue().deepCopy();
        device.addProperty("id", id);
        String name = (nonNull(Store.string(vehicle, "make")) + " " + nonNull(Store.string(vehicle, "model"))).trim();
        device.addProperty("name", name.isEmpty() ? "Car " + id : name);
        device.addProperty("packageId", packageId);
        device.addProperty("isOwner", true);
        device.addProperty("utcOffsetInMinutes", utcOffsetMinutes);
        JsonObject state = store.states.get(template.getKey()).deepCopy();
        JsonObject place = store.places.get(0).getAsJsonObject();
        state.addProperty("deviceId", id);
        state.addProperty("lat", Math.round(Store.decimal(place, 0, "lat") * 1e7));
        state.addProperty("lon", Math.round(Store.decimal(place, 0, "lon") * 1e7));
        for (String off : new String[]{"ignitionOn", "autoStartOn", "webastoOn", "backlightTurnedOn", "unlockTrunk",
                "guardOn", "serviceOn", "checkEngine"}) {
            state.addProperty(off, false);
        }
        state.addProperty("centralLockOn", true);
        state.addProperty("speed", 0);
        state.addProperty("odometer", 0);
        state.addProperty("canOdometer", 0);
        state.addProperty("vin", Store.string(vehicle, "vin"));
        state.remove("dtcCodes");
        long now = Store.now();
        state.addProperty("occurrenceTime", now);
        state.addProperty("receiveTime", now);
        state.addProperty("updateTime", now);
        store.devices.put(id, device);
        store.states.put(id, state);
        store.deviceVehicles.put(id, (int) Store.number(vehicle, 0, "id"));
        account.devices.add(id);
        Backend.log("activated device " + id + " for +" + account.phone + " (package " + packageId + ")");
        return id;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
