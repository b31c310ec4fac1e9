/*
 * Stand-in for the rewards server that cannot be had: reads one part of a multipart/form-data
 * body (the upload's "file" part).
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One form part: its field name, file name, content type and bytes.
 */
public final class Multipart {

    public final String name;
    public final String fileName;
    public final String contentType;
    public final byte[] data;

    public Multipart(String name, String fileName, String contentType, byte[] data) {
        this.name = name;
        this.fileName = fileName;
        this.contentType = contentType;
        this.data = data;
    }

    /**
     * Finds the part named field. The boundary comes from the Content-Type header, or from the
     * body's first line when the header has none. Returns null when there is no such part.
     */
    public static Multipart find(String contentTypeHeader, byte[] body, String field) {
        String boundary = null;
        if (contentTypeHeader != null) {
            for (String param : contentTypeHeader.split(";")) {
                param = param.trim();
                if (param.startsWith("boundary=")) {
                    boundary = param.substring("boundary=".length()).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (lineEnd < 2 || body[0] != '-' || body[1] != '-') {
                return null;
            }
            boundary = new String(body, 2, lineEnd - 2, StandardCharsets.ISO_8859_1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 > body.length || (body[partStart] == '-' && body[partStart + 1] == '-')) {
                return null;
            }
            partStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, headerEnd, partStart);
            if (headersEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (field.equals(name)) {
                byte[] data = Arrays.copyOfRange(body, headersEnd + headerEnd.length, next);
                return new Multipart(name, fileName, type, data);
            }
            start = next + 2;
        }
        return null;
    }

    private static String param(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
