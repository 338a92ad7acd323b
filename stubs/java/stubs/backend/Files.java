/*
 * Stand-in for the meeting backend's file storage (blade-resource OSS endpoints and the object
 * store under /oss/ that AR material downloads read): keeps objects in memory and serves them back; it
 * starts with the WeChat share thumbnail (stubs/share_thumb.jpg, read from the project folder).
 */
package stubs.backend;

import static stubs.backend.MeetingServer.map;
import static stubs.backend.MeetingServer.route;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

final class Files {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("Content-Type: *(\\S+)", Pattern.CASE_INSENSITIVE);

    private record Obj(byte[] bytes, String type) {
    }

    /** Stored objects by object name. */
    private static Map<String, Obj> objects;

    static void init() throws IOException {
        objects = new HashMap<>();
        objects.put("upload/share_thumb.jpg", new Obj(java.nio.file.Files.readAllBytes(Path.of("stubs/share_thumb.jpg")), "image/jpeg"));
        route("POST", "/blade-resource/oss/endpoint/put-file", Files::upload);
        route("PUT", "/oss/**", r -> {
            String type = r.header("Content-Type");
            objects.put(r.v(0), new Obj(r.raw, type != null ? type : "application/octet-stream"));
            return new MeetingServer.Raw(200, "text/plain", new byte[0]);
        });
        route("GET", "/oss/**", Files::download);
    }

    /** A multipart upload: the first part with a file name is stored under a new object name. */
    private static Object upload(MeetingServer.Req r) {
        String contentType = r.header("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher file = FILENAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!file.find()) {
                continue;
            }
            String original = URLDecoder.decode(new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            Matcher type = TYPE.matcher(part.substring(0, head));
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = Meetings.hex() + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            objects.put(name, new Obj(bytes, type.find() ? type.group(1) : "application/octet-stream"));
            // UploadFileResponse.Data: the link serves the object back.
            return map("link", r.base() + "oss/" + name, "domain", r.base() + "oss", "name", name, "originalName", original);
        }
        throw new MeetingServer.Fail(400, "没有文件");
    }

    /** An object, or the part of it a "Range: bytes=from-[to]" header asks for (resumed downloads). */
    private static Object download(MeetingServer.Req r) {
        Obj o = objects.get(r.v(0));
        if (o == null) {
            return new MeetingServer.Raw(404, "text/plain", ("no such object: " + r.v(0)).getBytes());
        }
        String range = r.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return new MeetingServer.Raw(200, o.type, o.bytes);
        }
        String[] ends = range.substring(6).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? o.bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), o.bytes.length - 1);
        r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + o.bytes.length);
        return new MeetingServer.Raw(206, o.type, Arrays.copyOfRange(o.bytes, from, to + 1));
    }

    /** A PNG QR code of the text. */
    static Object code(String text) throws IOException, WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MeetingServer.Raw(200, "image/png", out.toByteArray());
    }
}
