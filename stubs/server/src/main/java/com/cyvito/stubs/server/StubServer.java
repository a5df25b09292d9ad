// Stand-in for the app's backend (not served): a loopback HTTP server that answers the main API (/keke/...),
// the open API (/open/qwb/report), the config/CDN files, drug images, the DB-server uploads and the H5 pages.
// Every answer is computed from the request and the in-memory state kept by Keke.
package com.cyvito.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Keke keke = new Keke();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        synchronized (keke) { return keke.smsCode(phone); }
    }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8099);
        System.out.println(s.baseUrl());
    }

    // ------------------------------------------------------------------ request / response

    /** One parsed request. base is this server's address as the client reached it. */
    static final class Req {
        final String method, path, base, token;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        private JsonObject json;

        Req(HttpExchange ex, String fallbackBase) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = host == null || host.isBlank() ? fallbackBase : "http://" + host;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            parseForm(ex.getRequestURI().getRawQuery(), query);
        }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, 400, "请求体不是合法的JSON", null);
                }
            }
            return json;
        }
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** A failed request: HTTP status, envelope code, message and optional data. */
    static final class ApiError extends RuntimeException {
        final int status, code;
        final Object data;

        ApiError(int status, int code, String message, Object data) {
            super(message);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }

    /** A response body ready to send. */
    static final class Out {
        final int status;
        final String type;
        final byte[] body;

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Out envelope(int status, int code, String message, Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("message", message);
            m.put("msg", message);
            m.put("data", data);
            return json(status, Keke.GSON.toJson(m));
        }

        static Out json(int status, String s) { return new Out(status, "application/json; charset=utf-8", utf8(s)); }

        static Out html(String s) { return new Out(200, "text/html; charset=utf-8", utf8(s)); }
    }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private void handle(HttpExchange ex) {
        Out out;
        try {
            Req r = new Req(ex, baseUrl());
            synchronized (keke) { out = keke.route(r); }
        } catch (ApiError e) {
            out = Out.envelope(e.status, e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            out = Out.envelope(500, 500, "服务器错误: " + e, null);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
            if (out.body.length > 0) ex.getResponseBody().write(out.body);
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ multipart and PNG helpers

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    /** Splits a multipart body; the boundary is taken from the body's first line, so a bare content type works. */
    static Map<String, Part> multipart(byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int eol = indexOf(body, utf8("\r\n"), 0);
        if (eol < 3 || body[0] != '-' || body[1] != '-') throw new ApiError(400, 400, "不是multipart请求", null);
        byte[] delim = utf8("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1));
        int pos = eol + 2;
        while (pos < body.length) {
            int headEnd = indexOf(body, utf8("\r\n\r\n"), pos);
            int next = indexOf(body, delim, pos);
            if (headEnd < 0 || next < 0 || headEnd > next) break;
            Part p = new Part();
            for (String line : new String(body, pos, headEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-type:")) p.type = line.substring(13).trim();
                if (low.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                }
            }
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (p.name != null) parts.put(p.name, p);
            pos = next + delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            pos += 2;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        for (String seg : header.split(";")) {
            String s = seg.trim();
            if (s.startsWith(key + "=")) return s.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 16x16 single-colour PNG. */
    static byte[] png(int rgb) {
        int w = 16;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++) {
                int o = y * (1 + w * 3) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
