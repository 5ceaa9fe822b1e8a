/*
 * Stand-in for the school's own server: the PHP scripts under json/, stm/ and fcm/ that the app
 * calls, which cannot be had here. A small HTTP server on the JDK's com.sun.net.httpserver at
 * http://127.0.0.1:8642/ answers each endpoint the app calls by computing the answer from a
 * made-up school read once at start (school.json beside this file, found from the project root,
 * or the file named by the system property school.data). Requests are POST with a JSON body or
 * GET; a parameter is read from the query string first, then from the body. Tokens, deleted and
 * added students, notes and messages added at run time live in memory for the life of the JVM.
 *
 * The code uses only the org.json API that Android's org.json also has, and compiles against both
 * (Android's JSONException is checked, Maven Central's is not): the app's build and Robolectric
 * load this class too.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.*;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * All state is static and guarded by the class lock. Endpoint calls in handle, the static
 * synchronized test hooks and image lookups all take it, so the worker threads never touch the
 * maps at once. load() fills everything from school.json. After that, only tokens, notes, messages
 * and each user's student list change.
 */
public final class SchoolServer {
    public static final int PORT = 8642;
    private static final String BASE = "http://127.0.0.1:" + PORT + "/";

    /** Marks from 1 (index 0) to 5, for evaluation scores and grade percentages. */
    private static final String[] MARKS = {"ضعيف", "مقبول", "جيد", "جيد جداً", "ممتاز"};
    /**
     * Shares its index with MARKS: markCell(i) pairs MARKS[i] with MARK_COLORS[i], so both arrays
     * must stay five long and in step.
     */
    private static final String[] MARK_COLORS = {"#C62828", "#EF6C00", "#F9A825", "#558B2F", "#2E7D32"};
    private static final String RED = "#C62828";
    private static final String GREEN = "#2E7D32";
    /** Indexed by DayOfWeek.getValue() - 1 (Monday first). */
    private static final String[] DAYS = {"الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت", "الأحد"};
    /**
     * lessonTable takes one column header per period from this array, so school.json may give a
     * day at most seven periods.
     */
    private static final String[] PERIODS = {"الأولى", "الثانية", "الثالثة", "الرابعة", "الخامسة", "السادسة", "السابعة"};

    /**
     * Request path without leading slashes, mapped to its handler. It is filled once in the static
     * block and only read afterwards; handle looks it up outside the class lock.
     */
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("json/login_check.php", SchoolServer::loginCheck);
        ENDPOINTS.put("json/logout.php", SchoolServer::logout);
        ENDPOINTS.put("fcm/refresh_token.php", SchoolServer::refreshToken);
        ENDPOINTS.put("json/stu_list.php", SchoolServer::studentList);
        ENDPOINTS.put("stm/stu_delete.php", SchoolServer::studentDelete);
        ENDPOINTS.put("stm/stu_add.php", SchoolServer::studentAdd);
        ENDPOINTS.put("json/send_notes.php", SchoolServer::sendNotes);
        ENDPOINTS.put("fcm/get_new_messages.php", SchoolServer::newMessages);
        ENDPOINTS.put("json/news_list.php", SchoolServer::newsList);
        ENDPOINTS.put("json/news_detail.php", SchoolServer::newsDetail);
        ENDPOINTS.put("json/get_main_slider.php", SchoolServer::mainSlider);
        ENDPOINTS.put("json/app_content.php", SchoolServer::appContent);
        ENDPOINTS.put("json/stu_evaluation_general.php", SchoolServer::evaluationGeneral);
        ENDPOINTS.put("json/stu_evaluation.php", SchoolServer::evaluation);
        ENDPOINTS.put("json/grade_month.php", SchoolServer::gradeMonth);
        ENDPOINTS.put("json/grade_sem.php", SchoolServer::gradeSemester);
        ENDPOINTS.put("json/account_book.php", SchoolServer::accountBook);
        ENDPOINTS.put("json/abs_book.php", SchoolServer::absenceBook);
        ENDPOINTS.put("json/stu_violations.php", SchoolServer::violations);
        ENDPOINTS.put("json/homework.php", SchoolServer::homework);
        ENDPOINTS.put("json/lesson_table.php", SchoolServer::lessonTable);
        ENDPOINTS.put("json/test_table.php", SchoolServer::testTable);
        ENDPOINTS.put("json/par_abs_book.php", SchoolServer::parentAbsences);
        ENDPOINTS.put("json/par_acc_book.php", SchoolServer::parentAccounts);
        ENDPOINTS.put("json/par_grade_month.php", SchoolServer::parentGradeMonth);
        ENDPOINTS.put("json/par_grade_sem.php", SchoolServer::parentGradeSemester);
        ENDPOINTS.put("json/school_managers.php", SchoolServer::managers);
    }

    /**
     * Set by the first start() even when another process holds the port, so later start() calls
     * neither reload the data nor retry the bind until stop() clears it.
     */
    private static boolean started;
    /**
     * Null when the port was bound elsewhere or after stop(); main uses that to tell the two cases
     * apart.
     */
    private static HttpServer server;
    /**
     * The whole parsed data file. News, slider, contents and every per-student record section are
     * read from it on each request rather than from the indexed maps.
     */
    private static JSONObject school;
    /**
     * STU_ID to the student's raw record, PIN included; stu_add checks the PIN here and records()
     * matches other sections against its STU_ID.
     */
    private static final Map<Long, JSONObject> students = new HashMap<>();
    /** Each student's row as json/stu_list.php answers it. */
    private static final Map<Long, JSONObject> rows = new HashMap<>();
    /**
     * user_id to the raw user record, password included.
     */
    private static final Map<String, JSONObject> users = new HashMap<>();
    /**
     * user_id to that user's own mutable list of student ids. stu_add and stu_delete edit it in
     * place, and its order is the order stu_list and the parent summaries answer in.
     */
    private static final Map<String, List<Long>> userStudents = new HashMap<>();
    /**
     * Image name, the part between img/ and .png, to a #RRGGBB colour from the images section.
     */
    private static final Map<String, String> imageColors = new HashMap<>();
    /** Messaging token to the user id it was last sent with. */
    private static final Map<String, String> tokens = new HashMap<>();
    private static final List<JSONObject> notes = new ArrayList<>();
    private static final List<JSONObject> messages = new ArrayList<>();
    /**
     * Highest M_ID built so far, raised by message(). addMessage numbers above it, so ids keep
     * increasing even when the data file lists messages out of order.
     */
    private static long lastMessageId;

    /**
     * The server threads are daemons, so main joins its own thread to keep the JVM alive
     * indefinitely.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        if (server == null) {
            System.out.println("School server stand-in: " + BASE + " is already served by another process");
            return;
        }
        System.out.println("School server stand-in on " + BASE);
        Thread.currentThread().join();
    }

    /** Loads the school and starts serving, once per JVM; a port bound elsewhere counts as running. */
    public static synchronized void start() {
        if (started) return;
        // The default path is relative, so it resolves against the working directory.
        load(System.getProperty("school.data", "stubs/schoolserver/school.json"));
        try {
            // Bound to the loopback address only; a backlog of 0 lets the JDK pick its default.
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", SchoolServer::handle);
            // Four daemon workers may run handle at the same time, but endpoint work is still
            // serialized on the class lock.
            s.setExecutor(Executors.newFixedThreadPool(4, task -> {
                Thread t = new Thread(task, "school-server");
                t.setDaemon(true);
                return t;
            }));
            server = s;
            // The dispatcher thread takes its daemon flag from the thread that starts the server:
            // started from a daemon thread, it does not keep a test JVM alive (main() waits itself).
            Thread starter = new Thread(s::start, "school-server-start");
            starter.setDaemon(true);
            starter.start();
            // join waits until s.start() has returned, so the server is accepting connections
            // before start() returns to its caller.
            starter.join();
        } catch (BindException alreadyServed) {
            // Another process (the README's server) answers on the port.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // The interrupt flag is restored; started is still set below.
            Thread.currentThread().interrupt();
        }
        started = true;
    }

    /** Tests: stops answering (connections are refused) until start() is called again. */
    public static synchronized void stop() {
        // A delay of 0 closes the listener without waiting for exchanges in progress.
        if (server != null) server.stop(0);
        server = null;
        started = false;
    }

    /** Tests: the school as the data file gives it, with no notes or tokens. */
    public static synchronized void reset() {
        // Besides tokens and notes, load() also drops added messages and every change to the
        // users' student lists; the HTTP server keeps running throughout.
        load(System.getProperty("school.data", "stubs/schoolserver/school.json"));
    }

    /** The notes received by json/send_notes.php, each {user_id, note, time (epoch ms)}. */
    public static synchronized List<JSONObject> notes() {
        // The copy lets callers iterate while requests add notes; the note objects themselves are
        // shared, not copied.
        return new ArrayList<>(notes);
    }

    /** The user id a messaging token was last registered for, or null. */
    public static synchronized String userOfToken(String token) {
        return tokens.get(token);
    }

    /** Adds a message, sent now, under the next M_ID; receiverId "-1" addresses everyone. */
    public static synchronized void addMessage(String receiverId, String senderId, String senderName,
                                               String stuId, String text) {
        // message() then raises lastMessageId to this id, so consecutive calls get consecutive
        // ids, and a poll with the previous last_message_id returns the new message.
        messages.add(message(lastMessageId + 1, receiverId, senderId, senderName, stuId, text,
                System.currentTimeMillis()));
    }

    /**
     * Every structure is cleared first, so a load that fails partway leaves the school empty or
     * partly filled, not the earlier data. An unreadable file surfaces as UncheckedIOException.
     * Any other problem, such as a missing key, a bad date or an id that doesn't fit a byte,
     * surfaces as IllegalStateException naming the file.
     */
    private static void load(String file) {
        for (Map<?, ?> map : Arrays.asList(students, rows, users, userStudents, imageColors, tokens)) map.clear();
        notes.clear();
        messages.clear();
        lastMessageId = 0;
        try {
            school = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (JSONObject s : all("students")) {
                students.put(s.getLong("STU_ID"), s);
                // Rows are built once here, so a name change in the data needs a reload.
                // studentRow also checks each id against its section, so an id with no matching
                // entry stops the load.
                rows.put(s.getLong("STU_ID"), studentRow(s));
            }
            for (JSONObject u : all("users")) {
                List<Long> ids = new ArrayList<>();
                for (int i = 0; i < u.getJSONArray("students").length(); i++) {
                    ids.add(u.getJSONArray("students").getLong(i));
                }
                users.put(u.getString("user_id"), u);
                userStudents.put(u.getString("user_id"), ids);
            }
            JSONObject images = school.getJSONObject("images");
            for (Iterator<String> names = images.keys(); names.hasNext(); ) {
                String name = names.next();
                imageColors.put(name, images.getString(name));
            }
            for (JSONObject m : all("messages")) {
                // File times are local date-times, so "today-1 09:30" means yesterday at 09:30.
                // They are converted with the JVM's time zone to the epoch milliseconds that
                // M_TIMESTAMP carries.
                long time = dateTime(m.getString("time")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                messages.add(message(m.getLong("M_ID"), m.getString("to"), m.getString("from"),
                        m.getString("from_name"), m.getString("stu"), m.getString("text"), time));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("School data not readable: " + Paths.get(file).toAbsolutePath(), e);
        } catch (Exception e) {
            throw new IllegalStateException("School data not valid: " + file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Each id appears as a string beside its looked-up name, plus two joined labels; e.g. branch A
     * and department B give BRAN_DEP "A - B".
     */
    private static JSONObject studentRow(JSONObject s) throws JSONException {
        String branch = name(s, "branches", "BRAN_ID", "BRAN_NAME");
        String department = name(s, "departments", "DEP_ID", "DEP_NAME");
        String level = name(s, "levels", "LEVEL_ID", "LEVEL_NAME");
        String cls = name(s, "classes", "CLASS_ID", "CLASS_NAME");
        String division = name(s, "divisions", "DIV_ID", "DIV_NAME");
        return obj("BRAN_ID", id(s, "BRAN_ID"), "BRAN_NAME", branch,
                "STU_ID", id(s, "STU_ID"), "STU_NAME", s.getString("STU_NAME"),
                "DEP_ID", id(s, "DEP_ID"), "DEP_NAME", department,
                "LEVEL_ID", id(s, "LEVEL_ID"), "LEVEL_NAME", level,
                "CLASS_ID", id(s, "CLASS_ID"), "CLASS_NAME", cls,
                "DIV_ID", id(s, "DIV_ID"), "DIV_NAME", division,
                "GENDER", s.getString("GENDER"),
                "BRAN_DEP", branch + " - " + department,
                "CLASS_DIV", cls + " - شعبة " + division,
                "IMG_URL", imageUrl(s.getString("IMG")));
    }

    /** The full URL of an image under the server's address, or "" when none is named. */
    private static String imageUrl(String image) {
        return image.isEmpty() ? "" : BASE + image;
    }

    /** A numeric field as the string the app reads. */
    private static String id(JSONObject o, String key) throws JSONException {
        // getLong accepts both 7 and "7" in the file and gives "7" either way; a non-numeric value
        // throws JSONException.
        return String.valueOf(o.getLong(key));
    }

    /** The name of a student's branch, department, ...; the app reads these ids as bytes. */
    private static String name(JSONObject student, String section, String idKey, String nameKey) throws JSONException {
        int id = student.getInt(idKey);
        // getInt truncates the value. This check keeps ids within 0..127, so an id such as 200
        // stops the load instead of reaching the app.
        if (id < 0 || id > Byte.MAX_VALUE) {
            throw new IllegalStateException(idKey + " " + id + " does not fit in a byte");
        }
        // Linear scan of the section; the first entry with the matching id wins.
        for (JSONObject entry : all(section)) {
            if (entry.getInt(idKey) == id) return entry.getString(nameKey);
        }
        throw new IllegalStateException("no " + idKey + " " + id + " in " + section);
    }

    private static JSONObject message(long id, String receiver, String sender, String senderName,
                                      String stuId, String text, long time) {
        lastMessageId = Math.max(lastMessageId, id);
        // Every value is a string, as the app reads them; M_TOKEN_ID is always empty.
        return obj("M_ID", String.valueOf(id), "M_RECEIVER_ID", receiver, "M_SENDER_ID", sender,
                "M_TOKEN_ID", "", "M_SENDER_NAME", senderName, "M_STU_ID", stuId, "M_TEXT", text,
                "M_TIMESTAMP", String.valueOf(time));
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        // Stripping leading slashes lets /json/x.php and //json/x.php both match the keys, which
        // have none. getPath excludes the query string, so it never affects the lookup.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Endpoint endpoint = ENDPOINTS.get(path);
        // Only paths that aren't endpoints are tried as images. image() gives null for anything
        // but a known img/NAME.png, which then falls through to the 404 answer.
        byte[] png = endpoint == null ? image(path) : null;
        if (png != null) {
            send(exchange, 200, "image/png", png);
            return;
        }
        int status = 200;
        JSONObject answer;
        if (endpoint == null) {
            status = 404;
            answer = error("not found");
        } else {
            try {
                // The body is read before the lock is taken and only the endpoint runs under it,
                // so one slow upload doesn't hold up other requests.
                Request request = new Request(exchange);
                synchronized (SchoolServer.class) {
                    answer = endpoint.answer(request);
                }
            } catch (Fail wrongInput) {
                // Wrong input is still HTTP 200, with result ERROR. Anything else, including a
                // JSONException from missing data, is printed and answered 500 with a generic
                // message.
                answer = error(wrongInput.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = error("خطأ في الخادم");
            }
        }
        // Every answer that isn't an image, including 404 and errors, is a JSON object encoded in
        // UTF-8.
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A positive length gives a fixed Content-Length response. Closing the body stream in the
        // try-with-resources ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** img/NAME.png as a solid picture in the colour school.json gives NAME, or null. */
    private static byte[] image(String path) throws IOException {
        if (!path.startsWith("img/") || !path.endsWith(".png")) return null;
        String color;
        synchronized (SchoolServer.class) {
            // Strips the four characters of "img/" and of ".png": img/logo.png looks up "logo".
            color = imageColors.get(path.substring(4, path.length() - 4));
        }
        if (color == null) return null;
        // Every picture is 640 by 320 pixels, whatever its name.
        int width = 640, height = 320;
        int[] pixels = new int[width * height];
        // The '#' is skipped and the rest parsed as hex, so #2E7D32 gives 0x2E7D32. TYPE_INT_RGB
        // ignores the top byte.
        Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", bytes);
        return bytes.toByteArray();
    }

    private interface Endpoint {
        /**
         * Handlers may throw JSONException, which Android's org.json declares as checked, as well
         * as Fail; handle turns both into error answers.
         */
        JSONObject answer(Request request) throws JSONException;
    }

    /** Wrong input from the client, answered as {"result":"ERROR","message":...}. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    private static final class Request {
        private final Map<String, String> query = new HashMap<>();
        private final JSONObject body;

        /**
         * Query and whole body are read eagerly. An empty body becomes an empty object, while any
         * non-JSON body, such as a form post, fails the request as wrong input.
         */
        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 drops pairs without '=' and those with an empty name; a repeated name
                // keeps its last value.
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            try {
                body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (Exception e) {
                throw new Fail("طلب غير صالح");
            }
        }

        /** Percent escapes only: the app puts ids such as phone:+9677... into URLs as they are. */
        private static String decode(String s) {
            // '+' is protected as %2B before decoding, so it decodes back to '+': phone:+9677
            // stays phone:+9677 instead of phone: 9677.
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        String text(String name) {
            String value = query.get(name);
            // The query wins over the body. A missing name gives "" rather than null, and
            // optString turns a numeric body value into text, e.g. {"stu_id": 12} gives "12".
            return value != null ? value : body.optString(name, "");
        }

        long number(String name) {
            String value = text(name).trim();
            // Blank and unparseable values, such as "12a" or "1.0", fail with different messages.
            if (value.isEmpty()) throw new Fail("الحقل " + name + " مطلوب");
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Fail("قيمة غير صحيحة في الحقل " + name);
            }
        }

        LocalDate date(String name) {
            try {
                // Accepts the same forms as the data file, today-N included; any parse error, such
                // as 2024-2-30, becomes wrong input.
                return parseDate(text(name).trim());
            } catch (RuntimeException e) {
                throw new Fail("التاريخ غير صحيح");
            }
        }
    }

    // ---- Sign-in, students, notes, messages ----

    private static JSONObject loginCheck(Request r) {
        JSONObject user = users.get(r.text("user_id").trim());
        String password = r.text("user_pwd");
        // Unknown user, empty password and mismatch all give one message. A user record without a
        // password field can never sign in, because its password reads as "".
        if (user == null || password.isEmpty() || !password.equals(user.optString("password", ""))) {
            throw new Fail("رقم المستخدم أو كلمة المرور غير صحيحة");
        }
        String token = r.text("token_id").trim();
        // Checked only after the credentials: a device token of five characters or fewer fails
        // with its own message and nothing is registered.
        if (token.length() <= 5) throw new Fail("تعذر تسجيل الجهاز لاستقبال الإشعارات، الرجاء المحاولة مرة أخرى");
        // A token maps to one user, so signing in as another user with the same token moves it;
        // the last sign-in wins.
        tokens.put(token, user.optString("user_id"));
        return obj("result", "OK", "message", "token_updated");
    }

    private static JSONObject logout(Request r) {
        // Removing an unknown token still answers OK; only a blank one is refused.
        tokens.remove(token(r, "token_id"));
        return obj("result", "OK");
    }

    private static JSONObject refreshToken(Request r) {
        // Upper-case parameter names here; USER_ID is stored as given, without checking it against
        // users.
        tokens.put(token(r, "TOKEN_ID"), r.text("USER_ID"));
        return obj("result", "OK");
    }

    private static String token(Request r, String name) {
        String token = r.text(name).trim();
        if (token.isEmpty()) throw new Fail("رمز الجهاز مفقود");
        return token;
    }

    /** The request's user_id, which must be a known user. */
    private static String userId(Request r) {
        String id = r.text("user_id").trim();
        if (!users.containsKey(id)) throw new Fail("المستخدم غير موجود");
        return id;
    }

    private static List<Long> studentsOf(Request r) {
        // Returns the live list held in userStudents, so adding or removing through it edits the
        // user's own list.
        return userStudents.get(userId(r));
    }

    private static JSONObject studentList(Request r) {
        JSONArray list = new JSONArray();
        for (long id : studentsOf(r)) {
            list.put(rows.get(id));
        }
        return obj("result", list);
    }

    private static JSONObject studentDelete(Request r) throws JSONException {
        List<Long> ids = studentsOf(r);
        long id = r.number("stu_id");
        // The branch must match as well as the id, so the right id with another bran_id is refused
        // as not in the list.
        if (!ids.contains(id) || students.get(id).getLong("BRAN_ID") != r.number("bran_id")) {
            throw new Fail("الطالب غير موجود في قائمتك");
        }
        // Boxing makes this remove by value, not by index.
        ids.remove(Long.valueOf(id));
        return obj("result", "OK");
    }

    private static JSONObject studentAdd(Request r) throws JSONException {
        List<Long> ids = studentsOf(r);
        long id = r.number("stu_id");
        JSONObject student = students.get(id);
        // Only the request side is trimmed before comparing with the stored PIN. An unknown id and
        // a wrong PIN give the same message.
        if (student == null || !student.getString("PIN").equals(r.text("stu_pin").trim())) {
            throw new Fail("رقم الطالب أو الرمز السري غير صحيح");
        }
        if (ids.contains(id)) throw new Fail("الطالب مضاف مسبقاً إلى قائمتك");
        ids.add(id);
        return obj("result", "OK", "data", rows.get(id));
    }

    private static JSONObject sendNotes(Request r) {
        String user = userId(r);
        String note = r.text("note").trim();
        if (note.isEmpty()) throw new Fail("الرجاء كتابة الملاحظة");
        // Stored trimmed, with the time of receipt in epoch milliseconds.
        notes.add(obj("user_id", user, "note", note, "time", System.currentTimeMillis()));
        return obj("result", "OK", "message", "تم إرسال ملاحظتك إلى إدارة المدرسة");
    }

    /** The user's messages and those to everyone ("-1") with an M_ID above last_message_id. */
    private static JSONObject newMessages(Request r) {
        // Not checked against users: an unknown id still gets the messages to everyone.
        String user = r.text("user_id").trim();
        // A blank last_message_id counts as 0, which returns every matching message; a non-numeric
        // one is wrong input.
        long last = r.text("last_message_id").trim().isEmpty() ? 0 : r.number("last_message_id");
        JSONArray list = new JSONArray();
        // Answers in insertion order: the file's messages first, then those added at run time.
        for (JSONObject m : messages) {
            String to = m.optString("M_RECEIVER_ID");
            if ((to.equals(user) || to.equals("-1")) && m.optLong("M_ID") > last) {
                list.put(m);
            }
        }
        return obj("result", "OK", "data", list);
    }

    // ---- News and content ----

    /** Newest first; key=last10 keeps the newest ten. */
    private static JSONObject newsList(Request r) throws JSONException {
        List<JSONObject> news = all("news");
        // all() builds a fresh list, so sorting leaves the data untouched. N_TIME goes through
        // dateTime, so "today-2 08:00" sorts as two days ago.
        news.sort(Comparator.comparing((JSONObject n) -> dateTime(n.optString("N_TIME"))).reversed());
        // A missing key or any key other than last10 returns every item.
        int count = r.text("key").equals("last10") ? Math.min(10, news.size()) : news.size();
        JSONArray list = new JSONArray();
        for (JSONObject n : news.subList(0, count)) {
            list.put(obj("N_ID", id(n, "N_ID"), "TITLE", n.getString("TITLE"), "N_TIME", n.getString("N_TIME"),
                    "INTRO", n.getString("INTRO"), "CONTENT", n.getString("CONTENT"), "S_IMG", imageUrl(n.optString("IMG")), "B_IMG", imageUrl(n.optString("IMG"))));
        }
        return obj("result", list);
    }

    private static JSONObject newsDetail(Request r) throws JSONException {
        long id = r.number("id");
        for (JSONObject n : all("news")) {
            // The first item with the id wins.
            if (n.getLong("N_ID") == id) {
                return obj("result", "OK", "TITLE", n.getString("TITLE"), "CONTENT", n.getString("CONTENT"), "B_IMG", imageUrl(n.optString("IMG")));
            }
        }
        throw new Fail("الخبر غير موجود");
    }

    /** "url#signature" pairs, comma separated. */
    private static JSONObject mainSlider(Request r) throws JSONException {
        JSONArray slides = school.getJSONArray("slider");
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < slides.length(); i++) {
            data.append(i == 0 ? "" : ",").append(BASE).append(slides.getString(i));
        }
        return obj("result", "OK", "data", data.toString());
    }

    private static JSONObject appContent(Request r) throws JSONException {
        JSONObject contents = school.getJSONObject("contents");
        // code must be a key of contents; a missing code reads as "" and is refused unless ""
        // itself is a key.
        if (!contents.has(r.text("code"))) throw new Fail("الصفحة غير موجودة");
        return obj("result", "OK", "content", contents.getString(r.text("code")));
    }

    // ---- One student's records ----

    private static JSONObject student(Request r) throws JSONException {
        long branch = r.number("bran_id");
        JSONObject student = students.get(r.number("stu_id"));
        // A student found under another branch is treated as not found.
        if (student == null || student.getLong("BRAN_ID") != branch) throw new Fail("الطالب غير موجود");
        return student;
    }

    /** The [subject, score, note] items of a student's evaluations on a date, or on any date if null. */
    private static List<JSONArray> evaluations(JSONObject student, LocalDate date) throws JSONException {
        List<JSONArray> items = new ArrayList<>();
        for (JSONObject e : records("evaluations", student)) {
            // A null date takes every evaluation, as evaluationGeneral needs.
            if (date == null || parseDate(e.getString("date")).equals(date)) {
                items.addAll(tuples(e.getJSONArray("items")));
            }
        }
        return items;
    }

    /** The rounded average of all the student's evaluation scores, as a mark and its colour. */
    private static JSONObject evaluationGeneral(Request r) throws JSONException {
        List<JSONArray> items = evaluations(student(r), null);
        if (items.isEmpty()) return obj("result", obj("text", "لا يوجد تقييم بعد", "color", "#757575"));
        int sum = 0;
        for (JSONArray item : items) {
            sum += item.getInt(1);
        }
        // The average is rounded half up, then shifted to a 0-based index. Scores 4 and 5 average
        // 4.5, which rounds to 5 and gives index 4, the top mark.
        int mark = Math.round((float) sum / items.size()) - 1;
        return obj("result", obj("text", MARKS[mark], "color", MARK_COLORS[mark]));
    }

    private static JSONObject evaluation(Request r) throws JSONException {
        JSONObject student = student(r);
        Table table = new Table().col("المادة", 2).col("التقييم", 2).col("ملاحظة", 3);
        for (JSONArray item : evaluations(student, r.date("date"))) {
            // Scores run 1 to 5, so subtracting one gives the MARKS index.
            table.row(item.getString(0), markCell(item.getInt(1) - 1), item.getString(2));
        }
        return table.json();
    }

    /**
     * The grade tuples of a student's groups in grades_month ([subject, grade, max]) or grades_sem
     * ([subject, work, exam]) for a semester and, where the group has one, a month.
     */
    private static List<JSONArray> grades(String section, JSONObject student, long semester, long month)
            throws JSONException {
        List<JSONArray> grades = new ArrayList<>();
        for (JSONObject g : records(section, student)) {
            // The requested month is the fallback, so a group without a month matches any month.
            // grades_sem passes month 0, so there a group with any month field other than 0 is
            // left out.
            if (g.getLong("sem") == semester && g.optLong("month", month) == month) {
                grades.addAll(tuples(g.getJSONArray("grades")));
            }
        }
        return grades;
    }

    private static JSONObject gradeMonth(Request r) throws JSONException {
        JSONObject student = student(r);
        Table table = new Table().col("المادة", 2).col("الدرجة العظمى", 1).col("الدرجة", 1);
        int sum = 0, max = 0;
        for (JSONArray g : grades("grades_month", student, r.number("sem_id"), r.number("month_id"))) {
            // Tuples are [subject, grade, max] while the columns show max before grade, hence
            // index 2 before index 1.
            table.row(g.getString(0), String.valueOf(g.getInt(2)), gradeCell(g.getInt(1), g.getInt(2)));
            sum += g.getInt(1);
            max += g.getInt(2);
        }
        // The totals row appears only when some grade was listed. E.g. 12/20 and 8/20 total 20 of
        // 40, not red, since 2*20 is not below 40.
        if (max > 0) {
            table.row(label("المجموع"), String.valueOf(max), gradeCell(sum, max));
        }
        return table.json();
    }

    private static JSONObject gradeSemester(Request r) throws JSONException {
        JSONObject student = student(r);
        Table table = new Table().col("المادة", 2).col("أعمال الفصل (40)", 1).col("الاختبار (60)", 1)
                .col("المجموع (100)", 1).col("التقدير", 1);
        for (JSONArray g : grades("grades_sem", student, r.number("sem_id"), 0)) {
            // Work plus exam out of 100. E.g. 30 + 45 = 75 gives mark index 2 and is not red,
            // since 150 is not below 100.
            int total = g.getInt(1) + g.getInt(2);
            table.row(g.getString(0), String.valueOf(g.getInt(1)), String.valueOf(g.getInt(2)),
                    gradeCell(total, 100), markCell(mark(total)));
        }
        return table.json();
    }

    /** Entries with a running balance (owed minus paid) and a totals row. */
    private static JSONObject accountBook(Request r) throws JSONException {
        JSONObject student = student(r);
        Table table = new Table().col("التاريخ", 2).col("البيان", 3).col("مدين", 2).col("دائن", 2).col("الرصيد", 2);
        long debit = 0, credit = 0;
        for (JSONObject a : records("accounts", student)) {
            debit += a.getLong("debit");
            credit += a.getLong("credit");
            // Each row shows the cumulative owed minus paid. A debit of 500 then a credit of 200
            // show 500 and 300, red while above zero.
            table.row(shown(parseDate(a.getString("date"))), a.getString("desc"), money(a.getLong("debit")),
                    money(a.getLong("credit")), balanceCell(debit - credit));
        }
        // No totals row when there are no entries or every amount is zero.
        if (debit + credit > 0) {
            table.row(label("الإجمالي"), "", money(debit), money(credit), balanceCell(debit - credit));
        }
        return table.json();
    }

    private static JSONObject absenceBook(Request r) throws JSONException {
        JSONObject student = student(r);
        Table table = new Table().col("التاريخ", 2).col("اليوم", 2).col("النوع", 1).col("بعذر", 1).col("ملاحظة", 2);
        for (JSONObject a : records("absences", student)) {
            LocalDate date = parseDate(a.getString("date"));
            table.row(shown(date), day(date), a.getString("type"),
                    a.getBoolean("excused") ? cell("نعم", GREEN) : cell("لا", RED), a.getString("note"));
        }
        return table.json();
    }

    private static JSONObject violations(Request r) throws JSONException {
        JSONObject student = student(r);
        Table table = new Table().col("التاريخ", 2).col("المخالفة", 3).col("الإجراء", 2);
        for (JSONObject v : records("violations", student)) {
            table.row(shown(parseDate(v.getString("date"))), cell(v.getString("text"), RED), v.getString("action"));
        }
        return table.json();
    }

    // ---- A class division's tables ----

    private static JSONObject classDivision(Request r) throws JSONException {
        String[] keys = {"BRAN_ID", "DEP_ID", "LEVEL_ID", "CLASS_ID", "DIV_ID"};
        for (JSONObject division : all("class_divisions")) {
            boolean same = true;
            for (String key : keys) {
                // &= evaluates the right side every time, so each of the five lower-case
                // parameters (bran_id, dep_id, ...) is read for every division and a blank one
                // fails the request. With no divisions at all, the answer is instead that the
                // class was not found.
                same &= division.getLong(key) == r.number(key.toLowerCase(Locale.ROOT));
            }
            if (same) return division;
        }
        throw new Fail("الصف غير موجود");
    }

    private static JSONObject homework(Request r) throws JSONException {
        JSONArray homework = classDivision(r).getJSONArray("homework");
        LocalDate date = r.date("date");
        Table table = new Table().col("المادة", 1).col("الواجب", 3);
        for (JSONObject h : objects(homework)) {
            if (parseDate(h.getString("date")).equals(date)) {
                // The gravity "r" aligns the homework text to the right within its cell.
                table.row(h.getString("subject"), obj("text", h.getString("text"), "gravity", "r"));
            }
        }
        return table.json();
    }

    /** One row per day, one column per period up to the longest day. */
    private static JSONObject lessonTable(Request r) throws JSONException {
        List<JSONObject> days = objects(classDivision(r).getJSONArray("lessons"));
        // Columns follow the longest day, so shorter days are padded with empty cells below.
        int periods = 0;
        for (JSONObject day : days) {
            periods = Math.max(periods, day.getJSONArray("periods").length());
        }
        Table table = new Table().col("اليوم", 2);
        for (int p = 0; p < periods; p++) {
            table.col(PERIODS[p], 2);
        }
        for (JSONObject day : days) {
            JSONArray subjects = day.getJSONArray("periods");
            Object[] cells = new Object[periods + 1];
            cells[0] = label(day.getString("day"));
            for (int p = 0; p < periods; p++) {
                cells[p + 1] = p < subjects.length() ? subjects.getString(p) : "";
            }
            table.row(cells);
        }
        return table.json();
    }

    private static JSONObject testTable(Request r) throws JSONException {
        JSONArray tests = classDivision(r).getJSONArray("tests");
        Table table = new Table().col("التاريخ", 2).col("اليوم", 2).col("المادة", 3).col("الوقت", 2);
        for (JSONObject t : objects(tests)) {
            LocalDate date = parseDate(t.getString("date"));
            // Rows follow the data file's order and are not sorted by date.
            table.row(shown(date), day(date), t.getString("subject"), t.getString("time"));
        }
        return table.json();
    }

    // ---- Parent summaries: one row per student of the user ----

    private static JSONObject parentAbsences(Request r) throws JSONException {
        Table table = new Table().col("الطالب", 3).col("الغياب", 1).col("التأخر", 1).col("بدون عذر", 1);
        for (long id : studentsOf(r)) {
            int absent = 0, late = 0, unexcused = 0;
            for (JSONObject a : records("absences", students.get(id))) {
                absent += a.getString("type").equals("غياب") ? 1 : 0;
                // A record counts as absence when its type is exactly the compared string and as
                // lateness otherwise, so each record lands in exactly one of the two columns. The
                // unexcused count is independent of both.
                late += a.getString("type").equals("غياب") ? 0 : 1;
                unexcused += a.getBoolean("excused") ? 0 : 1;
            }
            table.row(studentName(id), String.valueOf(absent), String.valueOf(late),
                    unexcused > 0 ? cell(String.valueOf(unexcused), RED) : "0");
        }
        return table.json();
    }

    private static JSONObject parentAccounts(Request r) throws JSONException {
        Table table = new Table().col("الطالب", 3).col("المطلوب", 2).col("المدفوع", 2).col("المتبقي", 2);
        for (long id : studentsOf(r)) {
            long debit = 0, credit = 0;
            for (JSONObject a : records("accounts", students.get(id))) {
                debit += a.getLong("debit");
                credit += a.getLong("credit");
            }
            // Totals over all entries, coloured as in the single account book.
            table.row(studentName(id), money(debit), money(credit), balanceCell(debit - credit));
        }
        return table.json();
    }

    private static JSONObject parentGradeMonth(Request r) throws JSONException {
        return parentGrades(r, "grades_month", r.number("month_id"));
    }

    private static JSONObject parentGradeSemester(Request r) throws JSONException {
        return parentGrades(r, "grades_sem", 0);
    }

    /** Per student: total, maximum, percentage and mark of the semester's (and month's) grades. */
    private static JSONObject parentGrades(Request r, String section, long month) throws JSONException {
        List<Long> ids = studentsOf(r);
        long semester = r.number("sem_id");
        Table table = new Table().col("الطالب", 3).col("المجموع", 1).col("من", 1).col("النسبة", 1).col("التقدير", 1);
        for (long id : ids) {
            int sum = 0, max = 0;
            for (JSONArray g : grades(section, students.get(id), semester, month)) {
                boolean monthly = section.equals("grades_month");
                // Monthly tuples add grade over their own maximum; semester tuples add work plus
                // exam over 100. E.g. semester subjects of 70 and 85 give 155 of 200.
                sum += monthly ? g.getInt(1) : g.getInt(1) + g.getInt(2);
                max += monthly ? g.getInt(2) : 100;
            }
            // A student with no grades in the range gets dashes instead of dividing by zero.
            if (max == 0) {
                table.row(studentName(id), "-", "-", "-", "-");
                continue;
            }
            // Locale.ROOT keeps a dot as the decimal mark: 155 of 200 gives "77.5%".
            String percent = String.format(Locale.ROOT, "%.1f%%", 100.0 * sum / max);
            table.row(studentName(id), String.valueOf(sum), String.valueOf(max),
                    2 * sum < max ? cell(percent, RED) : percent, markCell(mark(100 * sum / max)));
        }
        return table.json();
    }

    private static JSONObject managers(Request r) throws JSONException {
        Table table = new Table().col("الاسم", 3).col("المنصب", 2).col("الهاتف", 2);
        for (JSONObject m : all("managers")) {
            table.row(m.getString("name"), m.getString("title"), m.getString("phone"));
        }
        return table.json();
    }

    // ---- Helpers ----

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static List<JSONArray> tuples(JSONArray array) throws JSONException {
        List<JSONArray> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONArray(i));
        }
        return list;
    }

    /**
     * Builds a fresh list on each call; a missing section throws JSONException.
     */
    private static List<JSONObject> all(String section) throws JSONException {
        return objects(school.getJSONArray(section));
    }

    /** A section's records of one student, in the data file's order. */
    private static List<JSONObject> records(String section, JSONObject student) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject record : all(section)) {
            // Matches the record's "stu" field against the student's STU_ID.
            if (record.getLong("stu") == student.getLong("STU_ID")) {
                list.add(record);
            }
        }
        return list;
    }

    private static String studentName(long id) {
        return rows.get(id).optString("STU_NAME");
    }

    /** yyyy-M-d (zero padding optional), or today / today-N. */
    private static LocalDate parseDate(String text) {
        if (text.startsWith("today")) {
            // Uses the system clock: "today" is now and "today-3" is three days ago, since
            // substring(6) takes the part after "today-".
            return LocalDate.now().minusDays(text.length() > 5 ? Long.parseLong(text.substring(6)) : 0);
        }
        String[] parts = text.split("-");
        if (parts.length != 3) throw new IllegalArgumentException("not a date: " + text);
        // Months and days need no padding, so 2024-3-5 works; LocalDate.of throws on impossible
        // dates such as 2024-2-30.
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** A date, a space and HH:mm. */
    private static LocalDateTime dateTime(String text) {
        String[] parts = text.split(" ");
        // LocalTime.parse needs two-digit hours and minutes, such as 08:30.
        return parseDate(parts[0]).atTime(LocalTime.parse(parts[1]));
    }

    private static String shown(LocalDate date) {
        // Day/month/year without padding: 2024-03-05 is shown as 5/3/2024.
        return date.getDayOfMonth() + "/" + date.getMonthValue() + "/" + date.getYear();
    }

    private static String day(LocalDate date) {
        return DAYS[date.getDayOfWeek().getValue() - 1];
    }

    /** The index in MARKS of a percentage. */
    private static int mark(int percent) {
        // Lower bounds are inclusive: 90 gives 4, 89 gives 3, 50 gives 1 and 49 gives 0.
        return percent >= 90 ? 4 : percent >= 80 ? 3 : percent >= 65 ? 2 : percent >= 50 ? 1 : 0;
    }

    private static String money(long amount) {
        // Comma grouping independent of the JVM locale: 1234567 gives "1,234,567" and -300 gives
        // "-300".
        return String.format(Locale.ROOT, "%,d", amount);
    }

    /** Below half the maximum in red. */
    private static Object gradeCell(int grade, int max) {
        // Strictly below half is red: 9 of 20 is red, 10 of 20 is not.
        return 2 * grade < max ? cell(String.valueOf(grade), RED) : String.valueOf(grade);
    }

    /** Owed (above zero) in red, settled in green. */
    private static JSONObject balanceCell(long balance) {
        // Zero and credit balances count as settled.
        return cell(money(balance), balance > 0 ? RED : GREEN);
    }

    private static JSONObject markCell(int mark) {
        return cell(MARKS[mark], MARK_COLORS[mark]);
    }

    private static JSONObject cell(String text, String color) {
        return obj("text", text, "txt_color", color);
    }

    /** A row's heading cell (a day, a totals row) on a light blue ground. */
    private static JSONObject label(String text) {
        return obj("text", text, "bg_color", "#E3F2FD");
    }

    private static JSONObject error(String message) {
        return obj("result", "ERROR", "message", message);
    }

    /** A JSON object from name/value pairs; plain names and values, so put cannot fail. */
    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // Pairs are read two at a time, so the array must have an even length with String
                // names. A null value leaves the name out, since org.json's put removes it.
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** A table in the format app.table.JsonTableBuilder draws. */
    private static final class Table {
        private final JSONArray columns = new JSONArray();
        private final JSONArray data = new JSONArray();

        Table col(String header, int weight) {
            columns.put(obj("weight", weight, "text", header));
            return this;
        }

        /** One cell per column: a string, or an object with text and txt_color, bg_color or gravity. */
        void row(Object... cells) {
            Object[] pairs = new Object[2 * cells.length];
            for (int i = 0; i < cells.length; i++) {
                // Cells become F0, F1, ... in column order, so each row should pass one cell per
                // column declared with col.
                pairs[2 * i] = "F" + i;
                pairs[2 * i + 1] = cells[i];
            }
            data.put(obj(pairs));
        }

        JSONObject json() {
            // The same fixed style goes with every table; only COL_FORMAT and TABLE_DATA vary.
            JSONObject format = obj("BG_COLOR", "#B0BEC5", "BORDER_WIDTH", 1,
                    "H_BG_COLOR", "#1565C0", "H_TXT_COLOR", "#FFFFFF",
                    "R_O_BG_COLOR", "#FFFFFF", "R_E_BG_COLOR", "#F5F5F5", "R_TXT_COLOR", "#212121",
                    "H_MIN_HEIGHT", 40, "R_MIN_HEIGHT", 36, "H_TXT_SIZE", 14, "R_TXT_SIZE", 13,
                    "CELL_GRAVITY", "c", "H_CELL_PADDING", "4", "R_CELL_PADDING", "4");
            return obj("result", "OK", "TABLE_FORMAT", format, "COL_FORMAT", columns, "TABLE_DATA", data);
        }
    }
}
