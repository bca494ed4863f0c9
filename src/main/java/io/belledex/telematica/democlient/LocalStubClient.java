/*
 * Answers the app's HTTP requests in-process with fixed JSON responses instead of making a network
 * call. performRequest passes the Request to each matcher in turn. A matcher tests the URL for a
 * substring and either builds a 200 OkHttp Response with a JSON body or returns null, so the next
 * matcher is tried. The one mutable object is the shared deviceState1: a command URL schedules
 * makeChangesOnCommand two seconds later, which edits it under the class lock, and the
 * device-states matcher serializes it under the same lock. serialize, deserialize and
 * performResponse are small helpers for Java object streams and logging.
 */
package io.belledex.telematica.democlient;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.DeviceStatesCollectionMessage;
import io.belledex.telematica.entities.OrdersCollectionMessage;
import io.belledex.telematica.entities.Profile;
import io.belledex.telematica.entities.Statistic;
import io.belledex.telematica.entities.Vehicle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.Protocol;

public class LocalStubClient {

    // Tag for logging.
    static final String TAG = "LocalStubClient";


    static List<Request> requests = new ArrayList<>();
    static List<Response> responces = new ArrayList<>();

    static DeviceState deviceState1 = null;
    static Handler currentHandler = null;

    static {
        // Initial state reported by the DevicesStates response until command requests change it.
        // deviceID 100035 equals the id of the device returned by perfomDevicesRequest.
        deviceState1 = new DeviceState();
        deviceState1.altitude = 587;
        deviceState1.autoStartOn = false;
        deviceState1.azimuth = 85;
        deviceState1.backlightTurnedOn = false;
        deviceState1.canOdometer = 28672000;
        deviceState1.centralLockOn = true;
        deviceState1.checkEngine = false;
        deviceState1.deviceID = 100035;
        deviceState1.fuelLevel = 40;
        deviceState1.gsmQualityBER = 221;
        deviceState1.gsmQualityRSSI = 66;
        deviceState1.glonassNum = 4;
        deviceState1.gpsNum = 7;
        deviceState1.guardOn = false;
        deviceState1.ignitionOn = false;
        deviceState1.lat = 557898200;
        deviceState1.lon = 378011967;
        deviceState1.occurrenceTime = 1509471316;
        deviceState1.odometer = 14041770;
        deviceState1.powerOn = true;
        deviceState1.receiveTime = 1509471320;
        deviceState1.satNum = 11;
        deviceState1.serviceOn = false;
        deviceState1.speed = 0;
        deviceState1.temperature = 24;
        deviceState1.unlockTrunk = false;
        deviceState1.updateTime = 1509471320;
        deviceState1.vin = "XTAGFL120GY001924";
        deviceState1.voltage = 12964;
        deviceState1.webastoOn = false;
    }

    /**
     * Returns null when the URL does not match, so performRequest goes on to the next matcher.
     * Every perfom method follows this convention.
     */
    static Response perfomDevicesRequest(Request request) throws IOException {
        // The match is case-sensitive, so an api/v2/DevicesStates URL does not match here. Because
        // this matcher runs first, any URL containing api/v2/devices gets the device list,
        // whatever else it contains.
        boolean containsDevices = request.url().toString().contains("api/v2/devices");
        if (containsDevices) {
            DeviceCollectionMessage message = new DeviceCollectionMessage();
            Device device = new Device();
            device.autorunEngineDelayInSeconds=60;
            device.canAutorun=false;
            device.canAutorunStop=true;
            device.canBacklight=true;
            device.canCANOdometer=true;
            device.canGuardMode=false;
            device.canLockDoors=true;
            device.canLockTrunk=true;
            device.canManage=true;
            device.canServiceMode=true;
            device.canView=true;
            device.canWebasto=true;
            device.fuelConsumption= (float) 9.3;
            device.fuelTankCapacity=(float) 57.0;
            device.id=100035;
            device.isOwner=false;
            device.name="Demo Device1";
            device.packageId=2;
            device.provideFuelLevel=true;
            device.supportAutorunEngineDelay=true;
            device.temperatureUnitId=1;
            device.utcTimeOffsetInMinutes=180;
            device.webastoPeriodInSeconds=600;

            // The array always holds exactly this one device, built fresh on each call.
            message.data = new Device[]{device};
            // Each response carries the original request, HTTP/1.1, code 200 and message demo;
            // OkHttp's Response.Builder.build requires the request, protocol, code and message to
            // be set.
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson(message)))
                    .message("demo")
                    .code(200)
                    .build();
        }
        return null;
    }

    static Response perfomDeviceStatesRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("api/v2/DevicesStates");
            if (containsDevices) {
                DeviceStatesCollectionMessage message = new DeviceStatesCollectionMessage();
                message.data = new DeviceState[]{deviceState1};
                String json;
                // Locks LocalStubClient.class, the same monitor that the static synchronized
                // makeChangesOnCommand holds. A command's flag flip and timestamp updates are
                // therefore never serialized half-applied.
                synchronized (LocalStubClient.class) {
                    json = new Gson().toJson(message);
                }
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), json))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomCommandsRequest(Request request) throws IOException {
            // A URL containing /RunStop also contains /Run, so both start and stop URLs land here;
            // makeChangesOnCommand tells them apart.
            boolean containsDevices = request.url().toString().contains("/LockDoor")
                    || request.url().toString().contains("/LockTrunk")
                    || request.url().toString().contains("/Run")
                    || request.url().toString().contains("/RunStop")
                    || request.url().toString().contains("/Webasto")
                    || request.url().toString().contains("/SetGuardMode")
                    || request.url().toString().contains("/Backlight")
                    || request.url().toString().contains("/SetServiceMode")
                    ||request.url().toString().contains("/customName")
                    ||request.url().toString().contains("/autorunEngineDelayInSeconds")
                    ||request.url().toString().contains("/webastoPeriodInSeconds")
                    ;

            if(containsDevices){
                // The URL and body are captured as strings now because the timer task reads them
                // later on another thread.
                final String url = new String(request.url().toString());
                final String body;
                if (request.body() != null) {
                    body = new String(request.body().toString());
                }else{
                    body = null;
                }
                // The change is applied 2000 ms after the response is returned, so a DevicesStates
                // poll within those two seconds still shows the old values. Each command starts a
                // new Timer.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        makeChangesOnCommand(url, body);
                    }
                }, 2000);

                // The cast selects Gson's JsonElement overload, which writes a null element as the
                // JSON literal null, so that is the body.
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson((JsonElement) null)))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static synchronized void makeChangesOnCommand(String url, String bodyString) {
        // The branches are tested in order and at most one applies. Most toggle a flag, but
        // LockTrunk always sets unlockTrunk to true and RunStop always sets autoStartOn to false.
        if(url.contains("/LockDoor")){
            deviceState1.centralLockOn = !deviceState1.centralLockOn;
        }else if(url.contains("/LockTrunk")){
            deviceState1.unlockTrunk = true;
        }else if(url.contains("/Run") && !url.contains("/RunStop")){
            deviceState1.ignitionOn = !deviceState1.ignitionOn;
        }else if(url.contains("/RunStop")){
            deviceState1.autoStartOn = false;
        }else if(url.contains("/Webasto")){
            deviceState1.webastoOn = !deviceState1.webastoOn;
        }else if(url.contains("/SetGuardMode")){
            deviceState1.guardOn = !deviceState1.guardOn;
        }else if(url.contains("/Backlight")){
            deviceState1.backlightTurnedOn = !deviceState1.backlightTurnedOn;
        }else if(url.contains("/SetServiceMode")){
            deviceState1.serviceOn = !deviceState1.serviceOn;
        }else if(url.contains("/customName")){

        }else if(url.contains("/autorunEngineDelayInSeconds")){

        }else if(url.contains("/webastoPeriodInSeconds")){

        }
        // Runs for every command, including customName, autorunEngineDelayInSeconds and
        // webastoPeriodInSeconds, whose branches change nothing. Times are whole epoch seconds,
        // and updateTime is one second later: at 12,345,678 ms, occurrenceTime becomes 12345 and
        // updateTime becomes 12346.
        deviceState1.occurrenceTime = (int) (System.currentTimeMillis() / 1000);
        deviceState1.updateTime = (int) (System.currentTimeMillis() / 1000 + 1);
    }

    static Response perfomStatisticRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("/statistics");
            if (containsDevices) {
                // Returns the same figures for any URL containing /statistics, whatever the device
                // or query.
                Statistic statistic = new Statistic();
                statistic.distance=38135192;
                statistic.duration=2138412;
                statistic.penalties=29485.380859375;
                statistic.score=84;
                statistic.totalJourneysCount=1258;

                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson(statistic)))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomJourneysRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("/journeys");
            if (containsDevices) {
                // The body is the DemoStubJsons.Journeys string, sent unchanged.
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), DemoStubJsons.Journeys))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomInfoEventsRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("/InfoEvents");
            if (containsDevices) {
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), DemoStubJsons.InfoEvents))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomReportsRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("/reports");
        String response = null;
            if (containsDevices) {
                // A second substring test on the same URL picks the body: unit=Month gives
                // ReportsMonth and unit=Day gives ReportsDay.
                if(request.url().toString().contains("unit=Month")){
                    response = DemoStubJsons.ReportsMonth;
                }else if (request.url().toString().contains("unit=Day")){
                    response = DemoStubJsons.ReportsDay;
                }
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), response))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomOrdersRequest(Request request) throws IOException {
            // Matches only /Orders/New. The reply is a freshly constructed message with no fields
            // set here.
            boolean containsDevices = request.url().toString().contains("/Orders/New");
            if (containsDevices) {
                OrdersCollectionMessage message = new OrdersCollectionMessage();

                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson(message)))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomProfileRequest(Request request) throws IOException {
            // Tested after the earlier matchers, so a URL that also contains one of their
            // substrings is answered by that earlier matcher instead.
            boolean containsDevices = request.url().toString().contains("/Profile");
            if (containsDevices) {
                Profile profile = new Profile();
                profile.firstName = "Demo";
                profile.middleName = "";
                profile.lastName = "User";
                profile.email = "demo@demo.com";
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson(profile)))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomVehicleRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("/Vehicle");
            if (containsDevices) {
                Vehicle vehicle = new Vehicle();
                vehicle.number = "D 674 SS";
                vehicle.vin = "vim";
                vehicle.color = "gray";
                vehicle.issueYear = 2015;
                vehicle.model = "VESTA";
                vehicle.make = "LADA";

                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson(vehicle)))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    static Response perfomAutomationRequest(Request request) throws IOException {
            boolean containsDevices = request.url().toString().contains("tasks/device");
            if (containsDevices) {
                // An empty list, so the body is the JSON array [].
                ArrayList<String> strings = new ArrayList<>();
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .body(ResponseBody.create(MediaType.parse("application/json"), new Gson().toJson(strings)))
                        .message("demo")
                        .code(200)
                        .build();
            }
            return null;
    }

    /**
     * Order matters: the first matcher that returns non-null wins, so a URL matching several
     * substrings gets the earliest matcher's response. Returns null when nothing matches or when
     * building a response throws, so callers must handle null.
     */
    public static Response performRequest(Request request) {
        try {
            Response resp = null;
            resp = perfomDevicesRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomDeviceStatesRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomCommandsRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomStatisticRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomJourneysRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomInfoEventsRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomReportsRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomOrdersRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomProfileRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomVehicleRequest(request);
            if (resp != null) {
                return resp;
            }

            resp = perfomAutomationRequest(request);
            if (resp != null) {
                return resp;
            }


            return null;
        } catch (Throwable e) {
            // Any Throwable, whether an IOException from a matcher or a runtime error, is logged
            // with the URL and leads to the null return below.
            Log.e(TAG, "Failed to build response for " + request.url(), e);
        }
        return null;
    }

    /**
     * Uses Java object serialization. If any object in the graph is not Serializable, writeObject
     * throws NotSerializableException.
     */
    public static byte[] serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutput os = new ObjectOutputStream(out);
        os.writeObject(obj);
        // The flush pushes the ObjectOutputStream's buffered data into out before the bytes are
        // taken. Closing a ByteArrayOutputStream does not stop toByteArray from working.
        os.flush();
        out.close();
        return out.toByteArray();
    }

    /**
     * Reverses serialize. The stream constructor reads and checks the header, and readObject
     * throws ClassNotFoundException if a class named in the data cannot be loaded.
     */
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ObjectInputStream is = new ObjectInputStream(in);
        return is.readObject();
    }

    public static void performResponse(Response resp) {
        try {
            // Logs at info level. Any failure, including a null resp, is silently ignored.
            Log.i(TAG, resp.toString());
        } catch (Throwable e) {
        }
    }

}
