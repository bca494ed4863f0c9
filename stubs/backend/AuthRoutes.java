/*
 * Stand-in for the telematics backend: log-in by phone and SMS code, tokens, registration and the
 * account's registration data (profile, passport, addresses, vehicles, contracts).
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.API;
import static backend.Backend.AUTH;
import static backend.Backend.Bad;
import static backend.Backend.Reply;
import static backend.Backend.Req;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        // url_auth: no bearer token is sent here.
        backend.route("GET", AUTH, "sms/DoesUserExist", false, req -> {
            String phone = phone(req.q("phone"));
            boolean known = store.account(phone) != null;
            if (known && store.smsCodes.get(phone) == null) {
                store.sendSmsCode(phone);
            }
            return known;
        });
        backend.route("POST", AUTH, "sms/RequestResetPassword", false, req -> {
            String phone = phone(req.text());
            if (store.account(phone) == null) {
                throw new Bad(400, "unknown phone number");
            }
            store.sendSmsCode(phone);
            return null;
        });
        backend.route("PUT", AUTH, "sms/Register", false, req -> {
            String phone = phone(req.text());
            if (store.account(phone) != null) {
                throw new Bad(Reply.fieldError("Phone", "phone is registered"));
            }
            store.newAccount(phone);
            store.sendSmsCode(phone);
            return null;
        });
        backend.route("POST", AUTH, "sms/Login", false, req -> {
            JsonObject body = req.obj();
            String phone = Store.digits(Store.string(body, "phone"));
            String code = Store.string(body, "password", "code");
            Store.Account account = store.account(phone);
            if (account == null || code == null || !code.trim().equals(store.smsCodes.get(phone))) {
                throw new Bad(Reply.fieldError("Password", "wrong code"));
            }
            store.smsCodes.remove(phone);
            return login(account, store.issueTokens(account));
        });
        backend.route("GET", AUTH, "Refresh/([^/]+)", false, req -> {
            String[] tokens = store.refresh(req.group(1));
            if (tokens == null) {
                throw new Bad(401, "unknown or expired refresh token");
            }
            return login(store.accountForAccessToken(tokens[0]), tokens);
        });

        // url_api, registration: v2/Register comes before any log-in, so it needs no token.
        backend.route("POST", API, "v2/Register", false, req -> {
            JsonObject body = req.obj();
            String phone = Store.digits(Store.string(body, "phone"));
            String imei = Store.string(body, "imei");
            int packageId = (int) Store.number(body, 0, "packageId");
            if (phone.length() < 10) {
                throw new Bad(Reply.fieldError("Phone", "phone number is incomplete"));
            }
            if (store.account(phone) != null) {
                throw new Bad(Reply.fieldError("Phone", "phone is registered"));
            }
            if (packageId <= 0) {
                throw new Bad(Reply.fieldError("PackageId", "package is unknown"));
            }
            if (packageUsed(store, packageId, null)) {
                throw new Bad(Reply.fieldError("PackageId", "package is used now"));
            }
            if (imei != null && !imei.isEmpty() && !imei.matches("\\d{15}")) {
                throw new Bad(Reply.fieldError("IMEI", "IMEI has 15 digits"));
            }
            Store.Account account = store.newAccount(phone);
            account.imei = imei;
            account.packageId = packageId;
            store.sendSmsCode(phone);
            return null;
        });

        // The registration chain: a step not yet sent is a 404, each is kept as sent.
        backend.route("GET", API, "v2/Profile", true, req -> found(req.account.profile, "profile"));
        backend.route("PUT", API, "v2/Profile", true, req -> {
            req.account.profile = profile(req);
            return null;
        });
        backend.route("POST", API, "v2/Profile", true, req -> {
            req.account.profile = profile(req);
            return null;
        });
        backend.route("GET", API, "v2/Passport", true, req -> found(req.account.passport, "passport"));
        backend.route("PUT", API, "v2/Passport", true, req -> {
            req.account.passport = req.obj();
            return null;
        });
        backend.route("POST", API, "v2/Passport", true, req -> {
            req.account.passport = req.obj();
            return null;
        });
        backend.route("GET", API, "v2/Passport/Address", true, req -> found(req.account.passportAddress, "passport address"));
        backend.route("PUT", API, "v2/Passport/Address", true, req -> {
            req.account.passportAddress = address(req);
            return null;
        });
        backend.route("POST", API, "v2/Passport/Address", true, req -> {
            req.account.passportAddress = address(req);
            return null;
        });
        backend.route("GET", API, "v2/Address", true, req -> found(req.account.postalAddress, "postal address"));
        backend.route("PUT", API, "v2/Address", true, req -> {
            req.account.postalAddress = address(req);
            return null;
        });
        backend.route("POST", API, "v2/Address", true, req -> {
            req.account.postalAddress = address(req);
            return null;
        });

        backend.route("GET", API, "v2/Vehicles", true, req -> Store.data(Store.array(req.account.vehicles)));
        backend.route("PUT", API, "v2/Vehicles", true, req -> {
            JsonObject vehicle = vehicle(req);
            vehicle.addProperty("id", store.nextId());
            req.account.vehicles.add(vehicle);
            return vehicle;
        });
        backend.route("POST", API, "v2/Vehicles/(\\d+)", true, req -> {
            int id = req.intGroup(1);
            JsonObject vehicle = vehicle(req);
            vehicle.addProperty("id", id);
            for (int i = 0; i < req.account.vehicles.size(); i++) {
                if (Store.number(req.account.vehicles.get(i), -1, "id") == id) {
                    req.account.vehicles.set(i, vehicle);
                    return vehicle;
                }
            }
            throw new Bad(404, "vehicle " + id + " not found");
        });
        // The same path with a DeviceId body: the vehicle the device serves.
        backend.route("POST", API, "v2/Vehicles", true, req -> {
            int deviceId = (int) Store.number(req.obj(), 0, "deviceId");
            store.device(req.account, deviceId);
            Integer vehicleId = store.deviceVehicles.get(deviceId);
            com.google.gson.JsonArray result = new com.google.gson.JsonArray();
            for (JsonObject vehicle : req.account.vehicles) {
                if (vehicleId != null && Store.number(vehicle, -1, "id") == vehicleId) {
                    result.add(vehicle);
                }
            }
            return Store.data(result);
        });

        backend.route("GET", API, "v2/Contracts", true, req -> Store.data(Store.array(req.account.contracts)));
        // A new contract activates a car for the package at once: a device and its state.
        backend.route("PUT", API, "v2/Contracts", true, req -> {
            JsonObject body = req.obj();
            int packageId = (int) Store.number(body, 0, "packageId");
            int vehicleId = (int) Store.number(body, 0, "vehicleId");
            JsonObject vehicle = null;
            for (JsonObject candidate : req.account.vehicles) {
                if (Store.number(candidate, -1, "id") == vehicleId) {
                    vehicle = candidate;
                }
            }
            if (vehicle == null) {
                throw new Bad(Reply.fieldError("VehicleId", "vehicle is unknown"));
            }
            if (packageId <= 0 || packageUsed(store, packageId, req.account)) {
                throw new Bad(Reply.fieldError("PackageId", packageId <= 0 ? "package is unknown" : "package is used now"));
            }
            int deviceId = CarRoutes.activate(store, req.account, vehicle, packageId,
                    (int) Store.number(body, 180, "utcOffsetMinutes"));
            JsonObject contract = body.deepCopy();
            contract.addProperty("id", store.nextId());
            contract.addProperty("deviceId", deviceId);
            req.account.contracts.add(contract);
            return null;
        });
    }

    /** 400 unless the text holds a phone number; its digits otherwise. */
    private static String phone(String text) {
        String digits = Store.digits(text);
        if (digits.length() < 10 || digits.length() > 15) {
            throw new Bad(400, "not a phone number: " + text);
        }
        return digits;
    }

    /** Whether a device has the package, or another account registered with it. */
    private static boolean packageUsed(Store store, int packageId, Store.Account except) {
        for (JsonObject device : store.devices.values()) {
            if (Store.number(device, 0, "packageId") == packageId) {
                return true;
            }
        }
        for (Store.Account account : store.accounts.values()) {
            if (account != except && account.packageId == packageId && account.devices.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject login(Store.Account account, String[] tokens) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("phone", "+" + account.phone);
        String first = Store.string(account.profile, "firstName");
        String last = Store.string(account.profile, "lastName");
        user.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        user.addProperty("email", Store.string(account.profile, "email"));
        user.addProperty("description", "");
        user.addProperty("isLocked", false);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", tokens[0]);
        response.addProperty("refresh_token", tokens[1]);
        response.add("profile", user);
        return response;
    }

    private static Object found(JsonObject item, String what) {
        if (item == null) {
            return Reply.error(404, "no " + what + " yet");
        }
        return item;
    }

    private static JsonObject profile(Req req) {
        JsonObject profile = req.obj();
        String email = Store.string(profile, "email");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Bad(Reply.fieldError("Email", "not an e-mail address"));
        }
        if (Store.get(profile, "phone") == null) {
            profile.addProperty("phone", "+" + req.account.phone);
        }
        return profile;
    }

    private static JsonObject address(Req req) {
        JsonObject address = req.obj();
        String postCode = Store.string(address, "postCode");
        if (postCode != null && !postCode.isEmpty() && !postCode.matches("\\d{6}")) {
            throw new Bad(Reply.fieldError("PostCode", "a post code has 6 digits"));
        }
        return address;
    }

    private static JsonObject vehicle(Req req) {
        JsonObject vehicle = req.obj();
        String vin = Store.string(vehicle, "vin");
        if (vin != null && !vin.isEmpty() && vin.length() != 17) {
            throw new Bad(Reply.fieldError("VIN", "a VIN has 17 characters"));
        }
        long year = Store.number(vehicle, 0, "issueYear");
        if (year != 0 && (year < 1900 || year > java.time.Year.now().getValue() + 1)) {
            throw new Bad(Reply.fieldError("IssueYear", "not a year of issue"));
        }
        return vehicle;
    }
}
