// Backend replacement (stand-in for the app's REST server, which can't be had here): in-memory,
// on the JDK's com.sun.net.httpserver; used by tests and the start command only.
package com.valremex.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class BackendServer {

    static final class User { int Id; String UserName, Password, Mobile, Email; }
    static final class Device { int Id; String Title, Code; boolean IsSwitchOn; int Pin; transient int userId; }
    static final class Group {
        int Id; String Name; int TimerId; boolean IsSwitchOn;
        transient int userId; transient List<Integer> deviceIds = new ArrayList<>();
    }
    static final class Timer {
        int Id;
        Integer DeviceId, GroupId, UserId;
        String SwitchOnDate, SwitchOffDate, SwitchOnTime, SwitchOffTime, GroupName, DeviceName;
    }
    static final class Seed { List<User> users; Map<String, Integer> codes; }

    /** Thrown by handlers; turned into {"status":false,"message":...} with the given HTTP code. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static BackendServer instance;

    private final HttpServer http;
    private final String url;
    private final List<String> requests = new ArrayList<>();
    private Map<Integer, User> users;
    private TreeMap<String, Integer> codes;
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, Timer> timers = new LinkedHashMap<>();
    private int nextDevice, nextGroup, nextTimer;

    private BackendServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        }));
        // Start from a daemon thread so the server's dispatcher thread inherits daemon status.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public static synchronized BackendServer start() {
        if (instance == null) {
            try { instance = new BackendServer(); } catch (IOException e) { throw new IllegalStateException(e); }
            System.setProperty("api.url", instance.url);
        }
        return instance;
    }

    public String url() { return url; }

    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IllegalStateException("backend-seed.json not on the classpath");
            Seed seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            users = new LinkedHashMap<>();
            for (User u : seed.users) users.put(u.Id, u);
            codes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            codes.putAll(seed.codes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        devices.clear(); groups.clear(); timers.clear(); requests.clear();
        nextDevice = nextGroup = nextTimer = 1;
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            requests.add((ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                    + p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))).trim());
            String path = ex.getRequestURI().getPath().toLowerCase();
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (!path.startsWith("/api/")) throw new ApiError(404, "Not found");
            body = dispatch(path.substring(5), p);
        } catch (ApiError e) {
            status = e.code;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error("Server error: " + e);
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(String route, Map<String, String> p) {
        switch (route) {
            case "user/login": return login(p);
            case "device/getdevices": return page(userDevices(user(p).Id), p);
            case "devicemaster/adddevice": return checkCode(p);
            case "device/adddevicetouserwithtitlesandroid": return addDevices(p);
            case "device/deletedevice": return deleteDevice(p);
            case "device/updatedevice": return updateDevice(p);
            case "group/getgroups": {
                int uid = user(p).Id;
                return page(groups.values().stream().filter(g -> g.userId == uid).collect(Collectors.toList()), p);
            }
            case "group/addgroup": return addGroup(p);
            case "group/updategroup": {
                Group g = groupById(p);
                g.Name = required(p, "Name");
                return ok("Group updated", GSON.toJsonTree(g));
            }
            case "group/updategroupstatus": return groupStatus(p);
            case "group/deletegroup": {
                Group g = ownGroup(p, "Id");
                groups.remove(g.Id);
                timers.remove(g.TimerId);
                return ok("Group deleted", null);
            }
            case "group/addgroupdevices": return addGroupDevices(p);
            case "group/getdevices": {
                Group g = ownGroup(p, "GroupId");
                return page(g.deviceIds.stream().map(devices::get).collect(Collectors.toList()), p);
            }
            case "timer/gettimerdetails": {
                Timer t = timers.get(integer(p, "id"));
                if (t == null) return status(false, "No timer");
                return ok("OK", timerJson(t));
            }
            case "timer/addtimer": return addTimer(p);
            case "timer/updatetimer": {
                Timer t = timers.get(integer(p, "Id"));
                if (t == null) throw new ApiError(400, "Timer not found");
                fillTimer(t, p);
                return ok("Timer updated", timerJson(t));
            }
            case "timer/deletetimer": {
                Timer t = timers.get(integer(p, "Id"));
                if (t == null || t.UserId != user(p).Id) throw new ApiError(400, "Timer not found");
                timers.remove(t.Id);
                Group g = groups.get(t.GroupId);
                if (g != null && g.TimerId == t.Id) g.TimerId = 0;
                return ok("Timer deleted", null);
            }
            default: throw new ApiError(404, "Not found");
        }
    }

    // ---- endpoints ----

    private JsonObject login(Map<String, String> p) {
        String name = p.get("UserName"), pass = p.get("Password");
        for (User u : users.values()) {
            if (name != null && pass != null && u.UserName.equalsIgnoreCase(name.trim()) && u.Password.equals(pass)) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", u.Id);
                o.addProperty("UserName", u.UserName);
                o.addProperty("Mobile", u.Mobile);
                o.addProperty("Email", u.Email);
                o.add("UserDevices", GSON.toJsonTree(userDevices(u.Id)));
                return ok("Login successful", o);
            }
        }
        throw new ApiError(400, "Invalid user name or password");
    }

    private JsonObject checkCode(Map<String, String> p) {
        user(p);
        String code = knownCode(p);
        JsonObject o = status(true, "Device code accepted");
        o.addProperty("Count", codes.get(code));
        return o;
    }

    private JsonObject addDevices(Map<String, String> p) {
        int uid = user(p).Id;
        String code = knownCode(p);
        String[] titles = required(p, "titles").split(",");
        for (String t : titles) if (t.trim().isEmpty()) throw new ApiError(400, "Titles are required");
        if (titles.length > codes.get(code)) throw new ApiError(400, "Too many titles for this device");
        List<Device> added = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Device d = new Device();
            d.Id = nextDevice++; d.Title = titles[i].trim(); d.Code = code; d.Pin = i + 1; d.userId = uid;
            devices.put(d.Id, d);
            added.add(d);
        }
        return ok("Devices added", GSON.toJsonTree(added));
    }

    private JsonObject deleteDevice(Map<String, String> p) {
        Device d = ownDevice(user(p).Id, integer(p, "DeviceId"));
        devices.remove(d.Id);
        for (Group g : groups.values()) g.deviceIds.remove(Integer.valueOf(d.Id));
        return ok("Device deleted", null);
    }

    private JsonObject updateDevice(Map<String, String> p) {
        Device d = devices.get(integer(p, "Id"));
        if (d == null) throw new ApiError(400, "Device not found");
        d.Title = required(p, "Title");
        return ok("Device updated", GSON.toJsonTree(d));
    }

    private JsonObject addGroup(Map<String, String> p) {
        Group g = new Group();
        g.Name = required(p, "Name");
        g.userId = user(p).Id;
        g.Id = nextGroup++;
        groups.put(g.Id, g);
        return ok("Group added", GSON.toJsonTree(g));
    }

    private JsonObject groupStatus(Map<String, String> p) {
        Group g = ownGroup(p, "Id");
        String v = required(p, "IsSwitchOn");
        if (!v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false")) throw new ApiError(400, "IsSwitchOn must be true or false");
        g.IsSwitchOn = Boolean.parseBoolean(v.toLowerCase());
        for (int id : g.deviceIds) devices.get(id).IsSwitchOn = g.IsSwitchOn;
        return ok("Group status updated", GSON.toJsonTree(g));
    }

    private JsonObject addGroupDevices(Map<String, String> p) {
        Group g = ownGroup(p, "GroupId");
        List<Device> list = new ArrayList<>();
        for (String s : required(p, "deviceIds").split(",")) {
            if (s.trim().isEmpty()) continue;
            list.add(ownDevice(g.userId, parseInt(s.trim(), "deviceIds")));
        }
        if (list.isEmpty()) throw new ApiError(400, "deviceIds is required");
        for (Device d : list) if (!g.deviceIds.contains(d.Id)) g.deviceIds.add(d.Id);
        return ok("Devices added to group", GSON.toJsonTree(g));
    }

    private JsonObject addTimer(Map<String, String> p) {
        Group g = ownGroup(p, "GroupId");
        Timer t = new Timer();
        fillTimer(t, p);
        timers.remove(g.TimerId);
        t.Id = nextTimer++; t.GroupId = g.Id; t.UserId = g.userId;
        timers.put(t.Id, t);
        g.TimerId = t.Id;
        return ok("Timer added", timerJson(t));
    }

    /** Validates all four date/time fields before changing anything. */
    private void fillTimer(Timer t, Map<String, String> p) {
        String onD = date(p, "SwitchOnDate"), offD = date(p, "SwitchOffDate");
        String onT = time(p, "SwitchOnTime"), offT = time(p, "SwitchOffTime");
        t.SwitchOnDate = onD; t.SwitchOffDate = offD; t.SwitchOnTime = onT; t.SwitchOffTime = offT;
    }

    private JsonElement timerJson(Timer t) {
        Group g = groups.get(t.GroupId);
        t.GroupName = g == null ? null : g.Name;
        return GSON.toJsonTree(t);
    }

    // ---- helpers ----

    private List<Device> userDevices(int uid) {
        return devices.values().stream().filter(d -> d.userId == uid).collect(Collectors.toList());
    }

    private User user(Map<String, String> p) {
        User u = users.get(integer(p, "UserId"));
        if (u == null) throw new ApiError(400, "User not found");
        return u;
    }

    private String knownCode(Map<String, String> p) {
        String code = required(p, "code");
        if (!codes.containsKey(code)) throw new ApiError(400, "Unknown device code");
        String canonical = codes.ceilingKey(code);
        int uid = integer(p, "UserId");
        for (Device d : devices.values())
            if (d.userId == uid && d.Code.equals(canonical)) throw new ApiError(400, "Device already added");
        return canonical;
    }

    private Device ownDevice(int uid, int id) {
        Device d = devices.get(id);
        if (d == null || d.userId != uid) throw new ApiError(400, "Device not found");
        return d;
    }

    private Group groupById(Map<String, String> p) {
        Group g = groups.get(integer(p, "Id"));
        if (g == null) throw new ApiError(400, "Group not found");
        return g;
    }

    private Group ownGroup(Map<String, String> p, String idParam) {
        int uid = user(p).Id;
        Group g = groups.get(integer(p, idParam));
        if (g == null || g.userId != uid) throw new ApiError(400, "Group not found");
        return g;
    }

    private static String required(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, name + " is required");
        return v.trim();
    }

    private static int integer(Map<String, String> p, String name) { return parseInt(required(p, name), name); }

    private static int parseInt(String s, String name) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new ApiError(400, "Invalid " + name); }
    }

    private static String date(Map<String, String> p, String name) {
        try { return LocalDate.parse(required(p, name)) + "T00:00:00"; }
        catch (DateTimeParseException e) { throw new ApiError(400, "Invalid " + name); }
    }

    private static String time(Map<String, String> p, String name) {
        try { return TIME.format(LocalTime.parse(required(p, name), TIME)); }
        catch (DateTimeParseException e) { throw new ApiError(400, "Invalid " + name); }
    }

    private static JsonObject page(List<?> all, Map<String, String> p) {
        int index = integer(p, "pageIndex"), size = integer(p, "pageSize");
        if (index < 1 || size < 1) throw new ApiError(400, "Invalid paging");
        long from = (long) (index - 1) * size;
        List<?> slice = from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
        JsonObject o = ok("OK", GSON.toJsonTree(slice));
        JsonObject pg = new JsonObject();
        pg.addProperty("TotalPages", Math.max(1L, (all.size() + (long) size - 1) / size));
        o.add("Pagination", pg);
        return o;
    }

    private static JsonObject ok(String message, JsonElement item) {
        JsonObject o = status(true, message);
        if (item != null) o.add("Item", item);
        return o;
    }

    private static JsonObject status(boolean success, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("success", success);
        s.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("Status", s);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }
}
