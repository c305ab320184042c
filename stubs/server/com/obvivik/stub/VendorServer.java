/*
 * Stand-in for the vendor's voucher web service (voucherinfo.asmx, ASMX + .NET DataSet replies),
 * which cannot be reached. JVM-side test server on 127.0.0.1 (ephemeral port).
 * Licence methods (activation, trial, status check, registration, coupon, anti-theft
 * registration) always refuse; GetServerVersion / GetProductVersion answer what it holds;
 * UpdateCurrentIp records the location it is sent; GetVirusUpdates serves the newer virus
 * database it holds (addVirus/removeVirus, version setServerVersion). The refusals carry the
 * anti-theft stolen code a test sets (setStolenCode, "0" otherwise).
 */
package com.obvivik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VendorServer {

    private static final String PREFIX = "/voucherinfo.asmx/";

    /** One call received: web method and its form parameters. */
    public static final class Call {
        public final String method;
        public final Map<String, String> params;

        Call(String method, Map<String, String> params) {
            this.method = method;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private volatile String serverVersion = "1";
    private volatile String productVersion = "None";
    private volatile String productPath = "";
    private volatile String lastLatitude;
    private volatile String lastLongitude;
    private volatile String stolenCode = "0";
    /** Signature records of the newer virus database (ID -> Name, Type, Signature). */
    private final Map<String, String[]> viruses = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
    private final List<String> deletedViruses = Collections.synchronizedList(new ArrayList<String>());

    private VendorServer(HttpServer server) {
        this.server = server;
    }

    public static VendorServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final VendorServer vs = new VendorServer(http);
        http.createContext("/", exchange -> vs.handle(exchange));
        http.start();
        return vs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base address to store under the app's "vendor_server_url" preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Virus-database version GetServerVersion answers. */
    public void setServerVersion(String version) {
        serverVersion = version;
    }

    /** App version and download address GetProductVersion answers. */
    public void setProduct(String version, String path) {
        productVersion = version;
        productPath = path;
    }

    /** A signature record the newer virus database (GetVirusUpdates) adds or changes. */
    public void addVirus(String id, String name, String type, String signature) {
        viruses.put(id, new String[]{name, type, signature});
    }

    /** A signature record the newer virus database drops. */
    public void removeVirus(String id) {
        deletedViruses.add(id);
    }

    /** Anti-theft actions the owner asked for (the stolen code the status check reports). */
    public void setStolenCode(String code) {
        stolenCode = code;
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public String lastLatitude() {
        return lastLatitude;
    }

    public String lastLongitude() {
        return lastLongitude;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                reply(ex, 404, "text/plain", "no such service");
                return;
            }
            String method = path.substring(PREFIX.length());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            calls.add(new Call(method, params));
            reply(ex, 200, "text/xml; charset=utf-8", answer(method, params));
        } finally {
            ex.close();
        }
    }

    private String answer(String method, Map<String, String> params) {
        switch (method) {
            case "GetServerVersion":
                return dataSet("<ServerVersion>" + xml(serverVersion) + "</ServerVersion>");
            case "GetProductVersion":
                return dataSet("<ProductVersion>" + xml(productVersion) + "</ProductVersion>"
                        + "<ProductPath>" + xml(productPath) + "</ProductPath>");
            case "GetVirusUpdates":
                return dataSet(virusUpdates(params.get("ServerVersion")));
            case "UpdateCurrentIp":
                lastLatitude = decode(params.get("latitude"));
                lastLongitude = decode(params.get("longitude"));
                return dataSet("<Result>" + (lastLatitude != null && lastLongitude != null) + "</Result>");
            default:
                // every licence method (EvaluationDay, VoucherStatusWithTime*, activation,
                // registration, coupon, AntiTheftWithoutRegistration, ...) is refused
                return dataSet("<status>INVALID</status><RemaningDays>0</RemaningDays>"
                        + "<TotalDays>0</TotalDays><stolen>" + xml(stolenCode) + "</stolen>");
        }
    }

    /**
     * The newer virus database for a client at version base: its records as Insert/Delete groups
     * of Virus rows, with BaseVer and CurrentVer; no records when the client is already current.
     */
    private String virusUpdates(String base) {
        StringBuilder sb = new StringBuilder("<VirusUpdates>");
        if (!serverVersion.equals(base)) {
            sb.append("<Delete>");
            synchronized (deletedViruses) {
                for (String id : deletedViruses) {
                    sb.append("<Virus><ID>").append(xml(id)).append("</ID></Virus>");
                }
            }
            sb.append("</Delete><Insert>");
            synchronized (viruses) {
                for (Map.Entry<String, String[]> v : viruses.entrySet()) {
                    sb.append("<Virus><ID>").append(xml(v.getKey())).append("</ID><Name>")
                            .append(xml(v.getValue()[0])).append("</Name><Type>").append(xml(v.getValue()[1]))
                            .append("</Type><Signature>").append(xml(v.getValue()[2])).append("</Signature></Virus>");
                }
            }
            sb.append("</Insert>");
        }
        return sb.append("<BaseVer>").append(xml(base)).append("</BaseVer><CurrentVer>")
                .append(xml(serverVersion)).append("</CurrentVer></VirusUpdates>").toString();
    }

    /** Parameters arrive Base64-encoded (some callers send plain text). */
    private static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static String dataSet(String row) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<DataSet xmlns=\"http://tempuri.org/\">"
                + "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
                + " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
                + "<NewDataSet xmlns=\"\"><Table diffgr:id=\"Table1\" msdata:rowOrder=\"0\">"
                + row + "</Table></NewDataSet></diffgr:diffgram></DataSet>";
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
