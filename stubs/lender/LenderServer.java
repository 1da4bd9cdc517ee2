/*
 * Stand-in for the lender's REST server (not available here): a small HTTP server on 127.0.0.1,
 * on a port chosen at start, that answers the paths of app.api.LoanApi and app.api.ApiService with
 * JSON. It keeps customers, devices, loans with their assets, payments, OTPs, unlocks, feedback
 * and loan-agreement documents in memory, seeded from stubs/lender/seed.json (read relative to
 * the working directory, the project root), and computes every answer from the request and that
 * state. Errors answer {"error":{"code":<status>,"message":...}} (a refused login or register
 * answers 200 with "errors", as the app reads them); a missing, unknown or expired
 * token answers 401 (but a user action without a token is taken: the activation form sends one).
 *
 * Use: LenderServer server = LenderServer.start(); System.setProperty("weltalin.api.url",
 * server.url()); ... server.stop(). Run alone: java -cp <classes>:<gson> lender.LenderServer
 */
package lender;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class LenderServer {

    public static final String SEED_FILE = "stubs/lender/seed.json";
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject settings;
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> loans = new LinkedHashMap<>();
    private final Map<String, JsonObject> providers = new LinkedHashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final Map<String, JsonObject> otps = new LinkedHashMap<>();
    private final List<JsonObject> userActions = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, String> documents = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int nextPayment;

    private LenderServer(JsonObject seed) throws IOException {
        settings = seed;
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            customers.put(str(e.getAsJsonObject(), "phoneNumber"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            devices.put(str(e.getAsJsonObject(), "deviceId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("loans")) {
            loans.put(str(e.getAsJsonObject(), "loanNumber"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("providers")) {
            providers.put(str(e.getAsJsonObject(), "providerId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("payments")) {
            payments.add(e.getAsJsonObject());
        }
        nextPayment = payments.size() + 1;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server with fresh state from the seed file, on a free port of 127.0.0.1. */
    public static LenderServer start() throws IOException {
        Path seedFile = Paths.get(SEED_FILE);
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        LenderServer lender = new LenderServer(seed);
        lender.server.start();
        return lender;
    }

    /** The base URL for Retrofit, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to a phone (as "55..." digits), or null; this is what the SMS would carry. */
    public synchronized String lastOtp(String phoneNumber) {
        JsonObject otp = otps.get(phoneNumber);
        return otp == null ? null : str(otp, "code");
    }

    /** Every request received so far, as "METHOD /path?query body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Changes one field of a stored loan, as the lender's own staff would (e.g. its balance). */
    public synchronized void updateLoan(String loanNumber, String key, String value) {
        loans.get(loanNumber).addProperty(key, value);
    }

    public static void main(String[] args) throws IOException {
        LenderServer lender = start();
        System.out.println("Lender stand-in listening on " + lender.url());
    }

    // ===============================
    // Dispatch
    // ===============================

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String text = readBody(exchange);
        requests.add(method + " " + path + (query == null ? "" : "?" + query) + " " + text);
        JsonObject body;
        try {
            body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, "The body is not a JSON object"));
            return;
        }
        try {
            route(exchange, method, path, query, body);
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, "Bad request: " + e));
        }
    }

    private void route(HttpExchange exchange, String method, String path, String query, JsonObject body) throws IOException {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String route = method + " " + path;
        if (route.equals("POST /v1/login")) {
            login(exchange, body);
        } else if (route.equals("POST /v1/register")) {
            register(exchange, body);
        } else if (route.equals("POST /v1/user-actions") && !hasToken(exchange)) {
            // The activation form sends its action before the device has a token.
            userAction(exchange, new JsonObject(), body);
        } else {
            JsonObject device = authorize(exchange);
            if (device == null) {
                send(exchange, 401, error(401, "Unknown or expired token"));
            } else if (method.equals("GET") && parts.length == 3 && parts[1].equals("loans")) {
                loanDetails(exchange, device, parts[2]);
            } else if (method.equals("GET") && parts.length == 4 && parts[1].equals("loans") && parts[3].equals("agreement")) {
                agreement(exchange, device, parts[2]);
            } else if (route.equals("GET /v1/payments")) {
                paymentHistory(exchange, device, query);
            } else if (route.equals("POST /v1/payments")) {
                initiatePayment(exchange, device, body);
            } else if (route.equals("PUT /v1/device/token")) {
                updateToken(exchange, device, body);
            } else if (route.equals("POST /v1/device/screen-unlock")) {
                device.addProperty("lastScreenUnlock", System.currentTimeMillis());
                send(exchange, 200, resultCode());
            } else if (route.equals("POST /v1/user-actions")) {
                userAction(exchange, device, body);
            } else if (route.equals("POST /v1/profile")) {
                profile(exchange, device, body);
            } else if (route.equals("POST /v1/unlocks")) {
                unlock(exchange, device, body);
            } else if (route.equals("POST /v1/otp/request")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("resendDelta", sendOtp(str(device, "phoneNumber")));
                answer.addProperty("deliveryType", str(body, "deliveryType"));
                send(exchange, 200, answer);
            } else if (route.equals("POST /v1/otp/verify")) {
                verifyOtp(exchange, device, body);
            } else if (route.equals("POST /v1/feedback")) {
                submitFeedback(exchange, device, body);
            } else {
                send(exchange, 404, error(404, "No such path: " + method + " " + path));
            }
        }
    }

    /** Whether the Authorization header carries a token at all ("Bearer " alone carries none). */
    private static boolean hasToken(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && !auth.trim().equals("Bearer");
    }

    /** The device whose token the Authorization header carries, if unexpired and matching X-Device-Id. */
    private JsonObject authorize(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String deviceId = exchange.getRequestHeaders().getFirst("X-Device-Id");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String token = auth.substring("Bearer ".length());
        for (JsonObject device : devices.values()) {
            if (token.equals(str(device, "token"))) {
                boolean expired = device.get("tokenExpires").getAsLong() < System.currentTimeMillis();
                boolean otherDevice = deviceId != null && !deviceId.equals(str(device, "deviceId"));
                return expired || otherDevice ? null : device;
            }
        }
        return null;
    }

    // ===============================
    // Accounts
    // ===============================

    /**
     * Phone + PIN for a device registered to that phone: renews the device's token, answers the
     * loans. After a confirmed code the PIN sent is taken as the customer's new PIN.
     */
    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        String phone = str(body, "phoneNumber");
        JsonObject customer = customers.get(phone);
        JsonObject confirmed = devices.get(exchange.getRequestHeaders().getFirst("X-Device-Id"));
        // The first login after this device confirmed a code (it holds the hash) sets the new PIN.
        if (customer != null && confirmed != null && confirmed.has("hash") && phone.equals(str(confirmed, "phoneNumber"))) {
            customer.addProperty("pin", str(body, "pin"));
            confirmed.remove("hash");
        }
        if (customer == null || !str(customer, "pin").equals(str(body, "pin"))) {
            // The app reads a refused login from a 200 answer's "errors" text.
            JsonObject refused = new JsonObject();
            refused.addProperty("errors", "Wrong phone number or PIN");
            send(exchange, 200, refused);
            return;
        }
        JsonObject device = devices.get(exchange.getRequestHeaders().getFirst("X-Device-Id"));
        if (device == null || !phone.equals(str(device, "phoneNumber"))) {
            send(exchange, 401, error(401, "This device is not registered for this phone number"));
            return;
        }
        device.addProperty("tokenExpires", System.currentTimeMillis() + settings.get("tokenHours").getAsLong() * 3600000L);
        JsonArray loanList = new JsonArray();
        for (JsonObject loan : loans.values()) {
            if (phone.equals(str(loan, "phoneNumber"))) {
                loanList.add(loan.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("loanList", loanList);
        answer.addProperty("token", str(device, "token"));
        send(exchange, 200, answer);
    }

    /** A customer's phone gets a new device id and token, and a code is sent to confirm the phone. */
    private void register(HttpExchange exchange, JsonObject body) throws IOException {
        String apiSecret = exchange.getRequestHeaders().getFirst("X-Api-Secret");
        String phone = str(body, "phoneNumber");
        JsonObject answer = new JsonObject();
        if (apiSecret == null || apiSecret.isEmpty() || apiSecret.equals("null")) {
            send(exchange, 400, error(400, "Missing API secret"));
            return;
        }
        if (!customers.containsKey(phone)) {
            JsonArray errors = new JsonArray();
            errors.add("No customer with the phone number " + phone);
            answer.addProperty("deviceId", "");
            answer.add("errors", errors);
            send(exchange, 200, answer);
            return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", "dev-" + UUID.randomUUID());
        device.addProperty("phoneNumber", phone);
        device.addProperty("token", UUID.randomUUID().toString());
        device.addProperty("tokenExpires", System.currentTimeMillis() + settings.get("tokenHours").getAsLong() * 3600000L);
        device.addProperty("apiSecret", apiSecret);
        device.addProperty("publicKey", str(body, "publicKey"));
        devices.put(str(device, "deviceId"), device);
        sendOtp(phone);
        answer.addProperty("deviceId", str(device, "deviceId"));
        answer.addProperty("token", str(device, "token"));
        send(exchange, 200, answer);
    }

    private void profile(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        JsonObject customer = customers.get(str(device, "phoneNumber"));
        if (body.has("lang")) {
            customer.addProperty("lang", str(body, "lang"));
        }
        send(exchange, 200, profileOf(customer));
    }

    private static JsonObject profileOf(JsonObject customer) {
        JsonObject profile = new JsonObject();
        for (String key : new String[] {"firstname", "lastname", "phoneNumber", "dateOfBirth", "gender"}) {
            profile.addProperty(key, str(customer, key));
        }
        return profile;
    }

    private void updateToken(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        if (str(body, "token").isEmpty()) {
            send(exchange, 400, error(400, "Missing push token"));
            return;
        }
        device.addProperty("pushToken", str(body, "token"));
        send(exchange, 200, resultCode());
    }

    /** Records the action; answers the channels a code can be sent through ("device" for a financed phone). */
    private void userAction(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        JsonObject action = body.deepCopy();
        action.addProperty("deviceId", str(device, "deviceId"));
        action.addProperty("time", System.currentTimeMillis());
        userActions.add(action);
        JsonArray channels = new JsonArray();
        channels.add("sms");
        channels.add("whatsapp");
        for (JsonObject loan : loans.values()) {
            if (str(loan, "phoneNumber").equals(str(device, "phoneNumber")) && loan.get("assetTypeId").getAsInt() == 4) {
                channels.add("device");
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("channels", channels);
        send(exchange, 200, answer);
    }

    // ===============================
    // One-time codes
    // ===============================

    /** Makes a new five-digit code (the app's code screen has five boxes) for the phone and prints it (the SMS); returns the resend delay in seconds. */
    private int sendOtp(String phone) {
        JsonObject otp = new JsonObject();
        otp.addProperty("code", String.format("%05d", random.nextInt(100000)));
        otp.addProperty("expires", System.currentTimeMillis() + settings.get("otpMinutes").getAsLong() * 60000L);
        otps.put(phone, otp);
        System.out.println("Lender stand-in: code " + str(otp, "code") + " sent to " + phone);
        return settings.get("otpResendSeconds").getAsInt();
    }

    private void verifyOtp(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        String phone = str(device, "phoneNumber");
        JsonObject otp = otps.get(phone);
        if (otp == null || otp.get("expires").getAsLong() < System.currentTimeMillis() || !str(otp, "code").equals(str(body, "otp"))) {
            send(exchange, 400, error(400, "Wrong or expired code"));
            return;
        }
        otps.remove(phone);
        String hash = sha256(str(device, "deviceId") + ":" + str(otp, "code") + ":" + System.nanoTime());
        device.addProperty("hash", hash);
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        send(exchange, 200, answer);
    }

    // ===============================
    // Loans
    // ===============================

    /** The loan with its asset; it carries its borrower's profile fields too. */
    private void loanDetails(HttpExchange exchange, JsonObject device, String loanNumber) throws IOException {
        JsonObject loan = ownLoan(device, loanNumber);
        if (loan == null) {
            send(exchange, 404, error(404, "No loan " + loanNumber + " for this customer"));
            return;
        }
        JsonObject answer = loan.deepCopy();
        JsonObject profile = profileOf(customers.get(str(loan, "phoneNumber")));
        for (String key : profile.keySet()) {
            answer.add(key, profile.get(key));
        }
        send(exchange, 200, answer);
    }

    private JsonObject ownLoan(JsonObject device, String loanNumber) {
        JsonObject loan = loans.get(loanNumber);
        return loan != null && str(loan, "phoneNumber").equals(str(device, "phoneNumber")) ? loan : null;
    }

    /** A temporary unlock of the loan's phone until a time set here, at most maxUnlockCount times. */
    private void unlock(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        JsonObject loan = ownLoan(device, str(body, "loanNumber"));
        if (loan == null) {
            send(exchange, 404, error(404, "No loan " + str(body, "loanNumber") + " for this customer"));
            return;
        }
        long now = System.currentTimeMillis();
        long activeTill = loan.get("tempDeviceActiveTill").getAsLong();
        int count = loan.get("unlockCount").getAsInt();
        int max = settings.get("maxUnlockCount").getAsInt();
        JsonObject answer = new JsonObject();
        if (activeTill > now) {
            answer.addProperty("success", "false");
        } else if (count >= max) {
            send(exchange, 403, error(403, "Maximum number of temporary unlocks reached (" + max + ")"));
            return;
        } else {
            activeTill = now + settings.get("unlockMinutes").getAsLong() * 60000L;
            count++;
            loan.addProperty("tempDeviceActiveTill", activeTill);
            loan.addProperty("unlockCount", count);
            answer.addProperty("success", "true");
        }
        answer.addProperty("tempDeviceActiveTill", activeTill);
        answer.addProperty("unlockCount", count);
        answer.addProperty("maxUnlockCount", max);
        send(exchange, 200, answer);
    }

    /** The loan agreement, a PDF made once from the loan's fields and kept; none for a loan seeded with "hasAgreement": false. */
    private void agreement(HttpExchange exchange, JsonObject device, String loanNumber) throws IOException {
        JsonObject loan = ownLoan(device, loanNumber);
        if (loan == null) {
            send(exchange, 404, error(404, "No loan " + loanNumber + " for this customer"));
            return;
        }
        if (loan.has("hasAgreement") && !loan.get("hasAgreement").getAsBoolean()) {
            send(exchange, 404, error(404, "No agreement for loan " + loanNumber));
            return;
        }
        if (!documents.containsKey(loanNumber)) {
            documents.put(loanNumber, Base64.getEncoder().encodeToString(agreementPdf(loan, customers.get(str(loan, "phoneNumber")))));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", "agreement-" + loanNumber + ".pdf");
        answer.addProperty("extension", "pdf");
        answer.addProperty("content", documents.get(loanNumber));
        send(exchange, 200, answer);
    }

    // ===============================
    // Payments
    // ===============================

    /** One page (from 0, newest first) of the payments on the customer's loans, and the payment providers. */
    private void paymentHistory(HttpExchange exchange, JsonObject device, String query) throws IOException {
        int page;
        try {
            page = Integer.parseInt(query == null ? "0" : query.replaceAll("(^|.*&)page=([^&]*).*", "$2"));
        } catch (NumberFormatException e) {
            send(exchange, 400, error(400, "Bad page number"));
            return;
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject payment : payments) {
            JsonObject loan = loans.get(str(payment, "loanNumber"));
            if (loan != null && str(loan, "phoneNumber").equals(str(device, "phoneNumber"))) {
                own.add(payment);
            }
        }
        Collections.sort(own, Comparator.comparing((JsonObject p) -> str(p, "paymentDate")).reversed());
        JsonArray transactionList = new JsonArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < own.size() && i < (Math.max(page, 0) + 1) * PAGE_SIZE; i++) {
            transactionList.add(own.get(i).deepCopy());
        }
        JsonArray providerList = new JsonArray();
        for (JsonObject provider : providers.values()) {
            providerList.add(provider.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("transactionList", transactionList);
        answer.addProperty("page", page);
        answer.addProperty("total", own.size());
        answer.add("providers", providerList);
        send(exchange, 200, answer);
    }

    /** A pending payment on any loan (also another customer's) with a fresh reference; it joins the history. */
    private void initiatePayment(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        JsonObject loan = loans.get(str(body, "loanNumber"));
        JsonObject provider = providers.get(str(body, "providerId"));
        double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
        if (loan == null) {
            send(exchange, 404, error(404, "No loan " + str(body, "loanNumber")));
            return;
        }
        if (provider == null) {
            send(exchange, 400, error(400, "No payment provider " + str(body, "providerId")));
            return;
        }
        if (amount <= 0 || amount > Double.parseDouble(str(loan, "remainingBalance"))) {
            send(exchange, 400, error(400, "The amount must be above 0 and at most the remaining balance"));
            return;
        }
        // Payments from a number other than the loan's own count against maxPaymentsFromAnotherNumber.
        boolean fromAnother = !str(body, "targetPhone").equals(str(loan, "phoneNumber"));
        int fromAnotherCount = loan.has("paymentsFromAnotherNumber") ? loan.get("paymentsFromAnotherNumber").getAsInt() : 0;
        if (fromAnother && fromAnotherCount >= settings.get("maxPaymentsFromAnotherNumber").getAsInt()) {
            send(exchange, 403, error(403, "Maximum number of payments from another number reached"));
            return;
        }
        if (fromAnother) {
            loan.addProperty("paymentsFromAnotherNumber", fromAnotherCount + 1);
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("reference", String.format("PAY%06d", nextPayment++));
        payment.addProperty("loanNumber", str(loan, "loanNumber"));
        payment.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", amount));
        payment.addProperty("currencyCode", body.has("currency") ? str(body, "currency") : str(loan, "currencyCode"));
        payment.addProperty("providerId", str(provider, "providerId"));
        payment.addProperty("providerName", str(provider, "providerName"));
        payment.addProperty("payerPhone", str(device, "phoneNumber"));
        payment.addProperty("targetPhone", str(body, "targetPhone"));
        payment.addProperty("paymentDate", isoNow());
        payment.addProperty("status", "pending");
        payments.add(payment);
        JsonObject answer = new JsonObject();
        answer.addProperty("reference", str(payment, "reference"));
        answer.addProperty("amount", str(payment, "amount"));
        answer.addProperty("currency", str(payment, "currencyCode"));
        answer.addProperty("clabe", str(loan, "clabe"));
        answer.addProperty("agreementNumber", str(loan, "agreementNumber"));
        answer.addProperty("bankName", str(provider, "bankName"));
        send(exchange, 200, answer);
    }

    // ===============================
    // Feedback
    // ===============================

    private void submitFeedback(HttpExchange exchange, JsonObject device, JsonObject body) throws IOException {
        if (str(body, "category").isEmpty() && str(body, "feedback").isEmpty()) {
            send(exchange, 400, error(400, "Empty feedback"));
            return;
        }
        JsonObject entry = body.deepCopy();
        entry.addProperty("id", feedback.size() + 1);
        entry.addProperty("phoneNumber", str(device, "phoneNumber"));
        entry.addProperty("time", isoNow());
        feedback.add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", feedback.size());
        send(exchange, 201, answer);
    }

    // ===============================
    // The agreement PDF
    // ===============================

    /** A one-page PDF 1.4 in Helvetica listing the loan's fields, with its cross-reference table. */
    static byte[] agreementPdf(JsonObject loan, JsonObject customer) {
        String[] lines = {
                "Loan agreement " + str(loan, "agreementNumber"),
                "",
                "Loan number: " + str(loan, "loanNumber"),
                "Customer: " + str(customer, "firstname") + " " + str(customer, "lastname"),
                "Phone number: +" + str(customer, "phoneNumber"),
                "Asset: " + str(loan, "vehicleMakeName") + " " + str(loan, "vehicleModelName") + " (" + str(loan, "assetTypeName") + ")",
                "Start date: " + str(loan, "startDate"),
                "Principal: " + str(loan, "currencyCode") + " " + str(loan, "principal"),
                "Total repayment: " + str(loan, "currencyCode") + " " + str(loan, "totalRepayment"),
                "Remaining balance: " + str(loan, "currencyCode") + " " + str(loan, "remainingBalance"),
        };
        StringBuilder content = new StringBuilder("BT\n/F1 12 Tf\n16 TL\n72 740 Td\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET\n");
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "endstream",
        };
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            write(pdf, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xrefOffset = pdf.size();
        write(pdf, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xrefOffset + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    // ===============================
    // Helpers
    // ===============================

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject error(int code, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", code);
        detail.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", detail);
        return answer;
    }

    private static JsonObject resultCode() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result_code", 0);
        return answer;
    }

    private static String isoNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
