// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small S3-compatible object store for the app's uploads and downloads (AWS SDK AmazonS3Client
 * and TransferUtility with this server as endpoint and path-style addressing: /bucket/key).
 *
 * Served: PUT object (plain or aws-chunked, as the SDK's SigV4 streaming signer sends it), GET
 * object (with a bytes Range), HEAD object, DELETE object, HEAD and PUT bucket (buckets exist as
 * soon as they are named), and multipart uploads (initiate, upload part, complete, abort), which
 * TransferUtility uses for large files. ETags are the MD5 of the content, as the SDK checks.
 * Signatures are not checked: any credentials are accepted. Anything else answers 501
 * NotImplemented in S3's XML error form.
 */
public final class ObjectStore {

    /** A stored object. */
    public record Obj(byte[] data, String contentType, String etag, Instant modified, Map<String, String> meta) {}

    private record Upload(String bucket, String key, String contentType, Map<String, String> meta,
                          Map<Integer, byte[]> parts) {}

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);
    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Map<String, Obj> objects = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    // ---- setting and reading, for tests ----

    /** The bytes stored at bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        Obj o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data().clone();
    }

    public void put(String bucket, String key, byte[] data) {
        store(bucket, key, data.clone(), "application/octet-stream", Map.of());
    }

    /** The keys stored, as bucket/key, sorted. */
    public List<String> keys() {
        return new ArrayList<>(new TreeMap<>(objects).keySet());
    }

    // ---- S3 requests ----

    void handle(HttpExchange ex, List<String> path) throws IOException {
        String bucket = path.get(0);
        String key = String.join("/", path.subList(1, path.size()));
        Map<String, String> q = Call.parseQuery(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        if (key.isEmpty()) {
            if (method.equals("HEAD") || method.equals("PUT")) {
                // The region header is always us-east-1 in this stub, whatever bucket is named,
                // while real S3 answers with the region the bucket actually lives in.
                ex.getResponseHeaders().set("x-amz-bucket-region", "us-east-1");
                send(ex, 200, null, null);
            } else {
                error(ex, 501, "NotImplemented", "Only HEAD and PUT are served on a bucket", bucket);
            }
            return;
        }
        String id = bucket + "/" + key;
        switch (method) {
            case "PUT" -> {
                byte[] data = body(ex, id);
                if (data == null) return;
                if (q.containsKey("uploadId")) {
                    uploadPart(ex, q, data);
                    return;
                }
                // A Content-MD5 request header is never compared with the body here, unlike S3,
                // which rejects a mismatch with BadDigest.
                Obj o = store(bucket, key, data, contentType(ex.getRequestHeaders()), meta(ex.getRequestHeaders()));
                ex.getResponseHeaders().set("ETag", quoted(o.etag()));
                send(ex, 200, null, null);
            }
            case "POST" -> {
                byte[] data = body(ex, id);
                if (data == null) return;
                if (q.containsKey("uploads")) {
                    String uploadId = UUID.randomUUID().toString();
                    uploads.put(uploadId, new Upload(bucket, key, contentType(ex.getRequestHeaders()),
                            meta(ex.getRequestHeaders()), new ConcurrentHashMap<>()));
                    xml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                            + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
                } else if (q.containsKey("uploadId")) {
                    complete(ex, q.get("uploadId"), new String(data, StandardCharsets.UTF_8), id);
                } else {
                    error(ex, 501, "NotImplemented", "POST needs uploads or uploadId", id);
                }
            }
            case "GET", "HEAD" -> {
                Obj o = objects.get(id);
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.", id);
                    return;
                }
                Headers h = ex.getResponseHeaders();
                h.set("ETag", quoted(o.etag()));
                h.set("Last-Modified", HTTP_DATE.format(o.modified()));
                h.set("Content-Type", o.contentType());
                h.set("Accept-Ranges", "bytes");
                o.meta().forEach((k, v) -> h.set("x-amz-meta-" + k, v));
                byte[] data = o.data();
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range != null && method.equals("GET")) {
                    long[] r = range(range, data.length);
                    if (r == null) {
                        h.set("Content-Range", "bytes */" + data.length);
                        error(ex, 416, "InvalidRange", "The requested range is not satisfiable", id);
                        return;
                    }
                    h.set("Content-Range", "bytes " + r[0] + "-" + r[1] + "/" + data.length);
                    byte[] part = Arrays.copyOfRange(data, (int) r[0], (int) r[1] + 1);
                    send(ex, 206, part, null);
                    return;
                }
                if (method.equals("HEAD")) {
                    h.set("Content-Length", Long.toString(data.length));
                    ex.sendResponseHeaders(200, -1);
                    ex.close();
                } else {
                    send(ex, 200, data, null);
                }
            }
            case "DELETE" -> {
                if (q.containsKey("uploadId")) {
                    // Abort finds the upload by uploadId alone, ignoring the bucket and key in the
                    // path; S3 answers NoSuchUpload when they do not match the upload.
                    if (uploads.remove(q.get("uploadId")) == null) {
                        error(ex, 404, "NoSuchUpload", "The specified upload does not exist.", id);
                        return;
                    }
                } else {
                    objects.remove(id);
                }
                send(ex, 204, null, null);
            }
            default -> error(ex, 501, "NotImplemented", method + " is not served", id);
        }
    }

    private void uploadPart(HttpExchange ex, Map<String, String> q, byte[] data) throws IOException {
        // The upload is looked up by uploadId only, so a part sent under a different bucket or key
        // path is still added to it, unlike S3, which answers NoSuchUpload in that case.
        Upload u = uploads.get(q.get("uploadId"));
        if (u == null) {
            error(ex, 404, "NoSuchUpload", "The specified upload does not exist.", q.get("uploadId"));
            return;
        }
        int n;
        try {
            // Any integer is accepted as a part number here, including zero and negatives, while
            // S3 only allows 1 to 10000 and answers InvalidArgument otherwise.
            n = Integer.parseInt(q.getOrDefault("partNumber", ""));
        } catch (NumberFormatException e) {
            error(ex, 400, "InvalidArgument", "partNumber must be a number", q.get("uploadId"));
            return;
        }
        u.parts().put(n, data);
        ex.getResponseHeaders().set("ETag", quoted(md5(data)));
        send(ex, 200, null, null);
    }

    /** Joins the parts named in the request (all parts, in order, when it names none). */
    private void complete(HttpExchange ex, String uploadId, String request, String id) throws IOException {
        // The finished object is stored under the bucket and key the upload was started with, not
        // the ones in this request's path, which S3 requires to match.
        Upload u = uploads.get(uploadId);
        if (u == null) {
            error(ex, 404, "NoSuchUpload", "The specified upload does not exist.", id);
            return;
        }
        List<Integer> numbers = new ArrayList<>();
        Matcher m = PART_NUMBER.matcher(request);
        while (m.find()) numbers.add(Integer.parseInt(m.group(1)));
        // A request naming no parts joins every uploaded part in ascending number order here,
        // whereas S3 rejects such a body as MalformedXML.
        if (numbers.isEmpty()) numbers.addAll(new TreeMap<>(u.parts()).keySet());
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        ByteArrayOutputStream digests = new ByteArrayOutputStream();
        // Each listed number is joined in the order given, so parts out of ascending order,
        // repeated numbers, ETags in the request that differ from the stored part, and parts under
        // S3's 5 MiB minimum are all accepted here, where S3 answers InvalidPartOrder, InvalidPart
        // or EntityTooSmall.
        for (int n : numbers) {
            byte[] part = u.parts().get(n);
            if (part == null) {
                error(ex, 400, "InvalidPart", "Part " + n + " was not uploaded", id);
                return;
            }
            all.write(part);
            digests.write(HexFormat.of().parseHex(md5(part)));
        }
        uploads.remove(uploadId);
        String etag = md5(digests.toByteArray()) + "-" + numbers.size();
        Obj o = new Obj(all.toByteArray(), u.contentType(), etag, Instant.now(), u.meta());
        objects.put(u.bucket() + "/" + u.key(), o);
        xml(ex, 200, "<CompleteMultipartUploadResult><Bucket>" + esc(u.bucket()) + "</Bucket><Key>" + esc(u.key())
                + "</Key><ETag>" + esc(quoted(etag)) + "</ETag></CompleteMultipartUploadResult>");
    }

    private Obj store(String bucket, String key, byte[] data, String contentType, Map<String, String> meta) {
        Obj o = new Obj(data, contentType, md5(data), Instant.now(), meta);
        objects.put(bucket + "/" + key, o);
        return o;
    }

    /**
     * The request body; aws-chunked bodies (SigV4 streaming) are decoded to their content. A body
     * that cannot be decoded is answered 400 here, and null returned.
     */
    private static byte[] body(HttpExchange ex, String id) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        Headers h = ex.getRequestHeaders();
        String sha = h.getFirst("x-amz-content-sha256");
        String encoding = h.getFirst("Content-Encoding");
        boolean chunked = (sha != null && sha.startsWith("STREAMING-"))
                || (encoding != null && encoding.contains("aws-chunked"));
        if (!chunked) return raw;
        try {
            return decodeChunks(raw);
        } catch (IOException e) {
            error(ex, 400, "IncompleteBody", e.getMessage(), id);
            return null;
        }
    }

    /** aws-chunked: "hex-size;chunk-signature=...\r\n" data "\r\n", ending with a size-0 chunk. */
    static byte[] decodeChunks(byte[] raw) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String line = readLine(in);
            if (line == null) throw new IOException("aws-chunked body ends early");
            if (line.isEmpty()) continue;
            int semi = line.indexOf(';');
            int size;
            try {
                size = Integer.parseInt((semi < 0 ? line : line.substring(0, semi)).trim(), 16);
            } catch (NumberFormatException e) {
                throw new IOException("aws-chunked chunk size is not hexadecimal");
            }
            if (size < 0) throw new IOException("aws-chunked chunk size is negative");
            if (size == 0) return out.toByteArray();
            byte[] chunk = in.readNBytes(size);
            if (chunk.length != size) throw new IOException("aws-chunked chunk is short");
            out.write(chunk);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') return line.toString(StandardCharsets.US_ASCII).replace("\r", "");
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.US_ASCII);
    }

    /** First and last byte of a Range header, or null when it cannot be served. */
    private static long[] range(String header, long length) {
        Matcher m = RANGE.matcher(header.trim());
        if (!m.matches() || length == 0) return null;
        long first;
        long last;
        if (m.group(1).isEmpty()) {
            if (m.group(2).isEmpty()) return null;
            first = Math.max(0, length - Long.parseLong(m.group(2)));
            last = length - 1;
        } else {
            first = Long.parseLong(m.group(1));
            last = m.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(m.group(2)), length - 1);
        }
        return first > last || first >= length ? null : new long[] {first, last};
    }

    private static String contentType(Headers h) {
        String t = h.getFirst("Content-Type");
        return t == null || t.isBlank() ? "application/octet-stream" : t;
    }

    private static Map<String, String> meta(Headers h) {
        Map<String, String> meta = new TreeMap<>();
        h.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-amz-meta-") && !v.isEmpty()) meta.put(k.substring(11).toLowerCase(), v.get(0));
        });
        return meta;
    }

    private static void xml(HttpExchange ex, int status, String xml) throws IOException {
        send(ex, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    private static void error(HttpExchange ex, int status, String code, String message, String resource) throws IOException {
        String xml = "<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message><Resource>"
                + esc(resource) + "</Resource><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        xml(ex, status, xml);
    }

    private static void send(HttpExchange ex, int status, byte[] body, String contentType) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("x-amz-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String quoted(String etag) {
        return "\"" + etag + "\"";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
