/*
 * Stand-in for the Google Drive v3 service, which cannot be reached. JVM-side test server on
 * 127.0.0.1 (ephemeral port), whose baseUrl() is given to the app as the Drive root address
 * ("drive_root_url"). It keeps the files it is sent: files.create of metadata only, media uploads
 * as the client sends them (uploadType=resumable in chunks answered 308 until complete, or
 * uploadType=multipart), files.list with the q terms mimeType='..', '..' in parents and
 * trashed=false (orderBy createdTime desc), and files.get with alt=media.
 */
package com.obvivik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveServer {

    /** One stored Drive file. */
    public static final class StoredFile {
        public final String id;
        public final String name;
        public final String mimeType;
        public final List<String> parents;
        public final long created;
        public byte[] content = new byte[0];

        StoredFile(String id, JsonObject meta, long created) {
            this.id = id;
            this.name = meta.has("name") ? meta.get("name").getAsString() : "Untitled";
            this.mimeType = meta.has("mimeType") ? meta.get("mimeType").getAsString() : "application/octet-stream";
            this.parents = new ArrayList<>();
            if (meta.has("parents")) {
                meta.get("parents").getAsJsonArray().forEach(p -> parents.add(p.getAsString()));
            }
            this.created = created;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("kind", "drive#file");
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("mimeType", mimeType);
            o.add("parents", new Gson().toJsonTree(parents));
            o.addProperty("createdTime", String.format("2026-01-01T00:00:%02d.000Z", created % 60));
            o.addProperty("size", String.valueOf(content.length));
            return o;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredFile> files = Collections.synchronizedMap(new LinkedHashMap<String, StoredFile>());
    /** Resumable sessions: upload id -> file being received. */
    private final Map<String, StoredFile> sessions = Collections.synchronizedMap(new HashMap<String, StoredFile>());
    private final Map<String, ByteArrayOutputStream> received = Collections.synchronizedMap(new HashMap<String, ByteArrayOutputStream>());
    private int nextId = 1;
    /** Number of media chunks received (PUT requests of resumable sessions). */
    public volatile int chunks;

    private DriveServer(HttpServer server) {
        this.server = server;
    }

    public static DriveServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final DriveServer ds = new DriveServer(http);
        http.createContext("/", exchange -> ds.handle(exchange));
        http.start();
        return ds;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Files held, in the order they were created. */
    public List<StoredFile> files() {
        synchronized (files) {
            return new ArrayList<>(files.values());
        }
    }

    /** Adds a file as files.create would; returns its id. */
    public synchronized String add(String name, String mimeType, String parent, byte[] content) {
        JsonObject meta = new JsonObject();
        meta.addProperty("name", name);
        meta.addProperty("mimeType", mimeType);
        if (parent != null) {
            meta.add("parents", new Gson().toJsonTree(Collections.singletonList(parent)));
        }
        StoredFile f = new StoredFile("f" + nextId, meta, nextId++);
        f.content = content;
        files.put(f.id, f);
        return f.id;
    }

    private synchronized StoredFile newFile(JsonObject meta) {
        StoredFile f = new StoredFile("f" + nextId, meta, nextId++);
        return f;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = BackupServer.query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            // the client gzips request bodies unless told not to
            byte[] body = BackupServer.readAll("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody());
            if (path.equals("/upload/drive/v3/files") && "resumable".equals(q.get("uploadType")) && q.containsKey("upload_id")) {
                chunk(ex, q.get("upload_id"), body);
            } else if (path.equals("/upload/drive/v3/files") && "resumable".equals(q.get("uploadType"))) {
                StoredFile f = newFile(meta(body));
                sessions.put(f.id, f);
                received.put(f.id, new ByteArrayOutputStream());
                ex.getResponseHeaders().add("Location", baseUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + f.id);
                BackupServer.reply(ex, 200, new byte[0]);
            } else if (path.equals("/upload/drive/v3/files") && "multipart".equals(q.get("uploadType"))) {
                multipart(ex, body);
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                StoredFile f = newFile(meta(body));
                files.put(f.id, f);
                json(ex, f.json());
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(ex, q.getOrDefault("q", ""), q.getOrDefault("orderBy", ""));
            } else if (path.startsWith("/drive/v3/files/") && method.equals("GET")) {
                StoredFile f = files.get(path.substring("/drive/v3/files/".length()));
                if (f == null) {
                    BackupServer.reply(ex, 404, "{\"error\":{\"code\":404}}".getBytes(StandardCharsets.UTF_8));
                } else if ("media".equals(q.get("alt"))) {
                    BackupServer.reply(ex, 200, f.content);
                } else {
                    json(ex, f.json());
                }
            } else {
                BackupServer.reply(ex, 404, "{\"error\":{\"code\":404}}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject meta(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new Gson().fromJson(text, JsonObject.class);
    }

    /** One chunk of a resumable upload; Content-Range "bytes a-b/total" (or with "*" for a part unknown). */
    private void chunk(HttpExchange ex, String id, byte[] body) throws IOException {
        StoredFile f = sessions.get(id);
        if (f == null) {
            BackupServer.reply(ex, 404, new byte[0]);
            return;
        }
        chunks++;
        ByteArrayOutputStream data = received.get(id);
        data.write(body);
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        long total = -1;
        if (range != null && !range.endsWith("/*")) {
            total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1));
        }
        if (total >= 0 && data.size() >= total) {
            f.content = data.toByteArray();
            sessions.remove(id);
            received.remove(id);
            files.put(f.id, f);
            json(ex, f.json());
        } else {
            if (data.size() > 0) {
                ex.getResponseHeaders().add("Range", "bytes=0-" + (data.size() - 1));
            }
            BackupServer.reply(ex, 308, new byte[0]);
        }
    }

    /** multipart/related: JSON metadata part, then the media part. */
    private void multipart(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split(Pattern.quote(boundary));
        StoredFile f = newFile(meta(partBody(parts[1]).getBytes(StandardCharsets.ISO_8859_1)));
        f.content = partBody(parts[2]).getBytes(StandardCharsets.ISO_8859_1);
        files.put(f.id, f);
        json(ex, f.json());
    }

    private static String partBody(String part) {
        String content = part.substring(part.indexOf("\r\n\r\n") + 4);
        return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
    }

    private void list(HttpExchange ex, String query, String orderBy) throws IOException {
        Matcher mime = Pattern.compile("mimeType\\s*=\\s*'([^']*)'").matcher(query);
        Matcher parent = Pattern.compile("'([^']*)'\\s+in\\s+parents").matcher(query);
        String wantMime = mime.find() ? mime.group(1) : null;
        String wantParent = parent.find() ? parent.group(1) : null;
        List<StoredFile> found = new ArrayList<>();
        for (StoredFile f : files()) {
            if ((wantMime == null || wantMime.equals(f.mimeType)) && (wantParent == null || f.parents.contains(wantParent))) {
                found.add(f);
            }
        }
        if (orderBy.startsWith("createdTime desc")) {
            Collections.reverse(found);
        }
        JsonObject out = new JsonObject();
        out.addProperty("kind", "drive#fileList");
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        found.forEach(f -> array.add(f.json()));
        out.add("files", array);
        json(ex, out);
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        BackupServer.reply(ex, 200, o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
