/*
 * Stand-in for the telematics backend: its memory. Accounts, tokens, SMS codes, cars and their
 * states, and the records read from the seed file backend/seed.json, all lost on stop.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Access tokens live a day, refresh tokens thirty. */
    static final long ACCESS_TTL = 24 * 3600;
    static final long REFRESH_TTL = 30 * 24 * 3600;

    /** Keys whose values are times in epoch seconds; the seed's are moved to the current days. */
    private static final Set<String> TIME_KEYS = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    static {
        for (String key : new String[]{"startTime", "finishTime", "occurrenceTime", "receiveTime", "updateTime", "created"}) {
            TIME_KEYS.add(key);
        }
    }

    private final SecureRandom random = new SecureRandom();

    /** A user of the backend, known by the digits of the phone number. */
    static final class Account {
        final String phone;
        int id;
        JsonObject profile;
        JsonObject passport;
        JsonObject passportAddress;
        JsonObject postalAddress;
        final List<JsonObject> vehicles = new ArrayList<>();
        final List<JsonObject> contracts = new ArrayList<>();
        final List<Integer> devices = new ArrayList<>();
        String imei;
        int packageId;
        String pushToken;

        Account(String phone) {
            this.phone = phone;
        }
    }

    private static final class Token {
        final Account account;
        final long expires;
        /** The other token of the pair, dropped with this one on refresh. */
        final String partner;

        Token(Account account, long expires, String partner) {
            this.account = account;
            this.expires = expires;
            this.partner = partner;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Codes sent and not yet used, by phone digits; and the last code sent, used or not. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();

    final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    final Map<Integer, JsonObject> states = new LinkedHashMap<>();
    /** Per device, when a running engine, heater or light goes off by itself (epoch seconds). */
    final Map<Integer, long[]> timers = new HashMap<>();
    /** Per device, the vehicle whose contract it serves. */
    final Map<Integer, Integer> deviceVehicles = new HashMap<>();
    final List<JsonObject> notes = new ArrayList<>();

    final List<JsonObject> journeys = new ArrayList<>();
    final List<JsonObject> infoEvents = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> insurance = new ArrayList<>();
    final List<JsonObject> confidants = new ArrayList<>();
    final List<JsonObject> appeals = new ArrayList<>();
    final List<JsonObject> tasks = new ArrayList<>();
    final JsonArray services;
    final JsonArray catalog;
    final JsonArray places;
    /** The promos of each place of the app (alerts, dashboard), as the promos loaders read them. */
    final JsonObject promos;
    /** Per account phone and device, the notification settings as last sent. */
    final Map<String, JsonObject> notificationSettings = new HashMap<>();
    /** Location sharing links by reference id: {deviceId, expires (epoch seconds)}. */
    final Map<String, JsonObject> monitoring = new HashMap<>();
    /** Map tiles sent since the start. */
    int tilesServed;

    /** Ids of what the app creates (vehicles, contracts, tasks), clear of the seed's. */
    private int nextId = 1000000;

    Store() {
        JsonObject seed = readSeed();
        long shift = LocalDate.now(ZoneOffset.UTC).toEpochDay() * 86400
                - LocalDate.parse(seed.get("today").getAsString()).toEpochDay() * 86400;
        shiftTimes(seed, shift);
        for (JsonElement element : seed.getAsJsonArray("devices")) {
            JsonObject device = element.getAsJsonObject();
            devices.put(device.get("id").getAsInt(), device);
        }
        long now = now();
        for (JsonElement element : seed.getAsJsonArray("states")) {
            JsonObject state = element.getAsJsonObject();
            state.addProperty("occurrenceTime", now - 60);
            state.addProperty("receiveTime", now - 55);
            state.addProperty("updateTime", now - 55);
            states.put(state.get("deviceId").getAsInt(), state);
        }
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject seeded = element.getAsJsonObject();
            Account account = newAccount(seeded.get("phone").getAsString());
            account.profile = object(seeded, "profile");
            account.passport = object(seeded, "passport");
            account.passportAddress = object(seeded, "passportAddress");
            account.postalAddress = object(seeded, "postalAddress");
            addAll(account.vehicles, seeded.getAsJsonArray("vehicles"));
            addAll(account.contracts, seeded.getAsJsonArray("contracts"));
            for (JsonObject contract : account.contracts) {
                account.devices.add(contract.get("deviceId").getAsInt());
                deviceVehicles.put(contract.get("deviceId").getAsInt(), contract.get("vehicleId").getAsInt());
            }
        }
        addAll(journeys, seed.getAsJsonArray("journeys"));
        addAll(infoEvents, seed.getAsJsonArray("infoEvents"));
        addAll(orders, seed.getAsJsonArray("orders"));
        addAll(insurance, seed.getAsJsonArray("insurance"));
        addAll(confidants, seed.getAsJsonArray("confidants"));
        addAll(tasks, seed.getAsJsonArray("automationTasks"));
        services = seed.getAsJsonArray("automationServices");
        catalog = seed.getAsJsonArray("catalog");
        places = seed.getAsJsonArray("places");
        promos = seed.getAsJsonObject("promos");
    }

    private static JsonObject readSeed() {
        InputStream in = Backend.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("backend/seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void shiftTimes(JsonElement element, long shift) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                shiftTimes(item, shift);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (TIME_KEYS.contains(entry.getKey()) && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    entry.setValue(new com.google.gson.JsonPrimitive(value.getAsLong() + shift));
                } else {
                    shiftTimes(value, shift);
                }
            }
        }
    }

    private static JsonObject object(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        return value == null || !value.isJsonObject() ? null : value.getAsJsonObject();
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int nextId() {
        return nextId++;
    }

    // accounts, codes and tokens

    /** The digits of a phone number: "+7 (999) 000-00-01" gives "79990000001". */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    Account newAccount(String phone) {
        Account account = new Account(digits(phone));
        account.id = accounts.size() + 1;
        accounts.put(account.phone, account);
        return account;
    }

    Account account(String phone) {
        return accounts.get(digits(phone));
    }

    /** Makes a new six-digit code for the phone and "sends" it: the server log shows it. */
    String sendSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(digits(phone), code);
        lastCodes.put(digits(phone), code);
        Backend.log("SMS to +" + digits(phone) + ": your code is " + code);
        return code;
    }

    /** A new token pair: {access, refresh}. */
    String[] issueTokens(Account account) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, new Token(account, now() + ACCESS_TTL, refresh));
        refreshTokens.put(refresh, new Token(account, now() + REFRESH_TTL, access));
        return new String[]{access, refresh};
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }

    Account accountForAccessToken(String access) {
        Token token = access == null ? null : accessTokens.get(access);
        return token == null || token.expires < now() ? null : token.account;
    }

    /** Exchanges a valid refresh token for a new pair and drops the old one; null if unknown. */
    String[] refresh(String refresh) {
        Token token = refreshTokens.remove(refresh);
        if (token == null || token.expires < now()) {
            return null;
        }
        accessTokens.remove(token.partner);
        return issueTokens(token.account);
    }

    // devices

    /** The caller's device, or a 404 when it is not one of the account's. */
    JsonObject device(Account account, int deviceId) {
        JsonObject device = devices.get(deviceId);
        if (device == null || !account.devices.contains(deviceId)) {
            throw new Backend.Bad(404, "device " + deviceId + " not found");
        }
        return device;
    }

    /** The state with whatever ran out by now switched off. */
    JsonObject state(int deviceId) {
        JsonObject state = states.get(deviceId);
        long[] until = timers.get(deviceId);
        if (state != null && until != null) {
            long now = now();
            if (until[0] != 0 && until[0] <= now) {
                state.addProperty("ignitionOn", false);
                state.addProperty("autoStartOn", false);
                until[0] = 0;
                note(deviceId, "Engine stopped: the run time is over");
            }
            if (until[1] != 0 && until[1] <= now) {
                state.addProperty("webastoOn", false);
                until[1] = 0;
                note(deviceId, "Heater stopped: the heating time is over");
            }
            if (until[2] != 0 && until[2] <= now) {
                state.addProperty("backlightTurnedOn", false);
                until[2] = 0;
            }
        }
        return state;
    }

    /** Sets or clears the off time: 0 engine, 1 heater, 2 lights. */
    void timer(int deviceId, int which, long seconds) {
        long[] until = timers.get(deviceId);
        if (until == null) {
            timers.put(deviceId, until = new long[3]);
        }
        until[which] = seconds > 0 ? now() + seconds : 0;
    }

    /** Records what happened to the car, as the sound server's notes report it. */
    void note(int deviceId, String text) {
        JsonObject note = new JsonObject();
        note.addProperty("Id", notes.size() + 1);
        note.addProperty("NoteText", text);
        note.addProperty("Created", OffsetDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        note.addProperty("deviceId", deviceId);
        note.addProperty("time", now());
        notes.add(note);
    }

    // times in requests

    /**
     * A request time in epoch seconds: a day ("2019-08-20", its start, or its end when end is set,
     * in the given offset), an ISO time with or without offset (none is UTC), or epoch seconds.
     * Null when absent.
     */
    static Long time(String text, int offsetMinutes, boolean end) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        try {
            LocalDate day = LocalDate.parse(value);
            return (end ? day.plusDays(1).toEpochDay() * 86400 - 1 : day.toEpochDay() * 86400) - offsetMinutes * 60L;
        } catch (DateTimeParseException ignored) {
        }
        try {
            return OffsetDateTime.parse(value).toEpochSecond();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return LocalDateTime.parse(value).toEpochSecond(ZoneOffset.UTC);
        } catch (DateTimeParseException ignored) {
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Backend.Bad(400, "not a time: " + value);
        }
    }

    /** The day of the time on a clock at the offset. */
    static LocalDate day(long epochSeconds, int offsetMinutes) {
        return LocalDate.ofEpochDay(Math.floorDiv(epochSeconds + offsetMinutes * 60L, 86400));
    }

    static String iso(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    // JSON helpers

    /** The value under the first of the keys present, ignoring case; null if none. */
    static JsonElement get(JsonObject object, String... keys) {
        if (object == null) {
            return null;
        }
        for (String key : keys) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key) && !entry.getValue().isJsonNull()) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    static long number(JsonObject object, long otherwise, String... keys) {
        JsonElement value = get(object, keys);
        try {
            return value == null || !value.isJsonPrimitive() ? otherwise : (long) value.getAsDouble();
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double decimal(JsonObject object, double otherwise, String... keys) {
        JsonElement value = get(object, keys);
        try {
            return value == null || !value.isJsonPrimitive() ? otherwise : value.getAsDouble();
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String string(JsonObject object, String... keys) {
        JsonElement value = get(object, keys);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    static JsonObject child(JsonObject object, String... keys) {
        JsonElement value = get(object, keys);
        return value == null || !value.isJsonObject() ? null : value.getAsJsonObject();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** {"data": [...]}, the envelope of the app's collection messages. */
    static JsonObject data(JsonElement items) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", items);
        return envelope;
    }
}
