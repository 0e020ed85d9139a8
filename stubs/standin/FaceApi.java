// Stand-in for the Face++ Merge Face API (imagepp/v1/mergeface): pastes the face of the photo sent into the template's face box.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Answers the form fields the app sends: api_key, api_secret, template_url (or template_base64),
 * template_rectangle ("top,left,width,height", or empty), merge_base64 (or merge_url) and
 * merge_rate (0-100, the opacity of the pasted face). A box not given is found by a plain rule: the
 * bounding box of the skin-toned pixels, or the centre of the image when there are too few. The reply
 * is Face++'s: result (a base64 JPEG), time_used, request_id; a bad request gets status 400 and
 * error_message.
 */
public final class FaceApi implements HttpHandler {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        String requestId = start / 1000 + "," + UUID.randomUUID();
        Map<String, String> params = ApiServer.params(exchange);
        try {
            String result = merge(params);
            ApiServer.send(exchange, 200, "{\"time_used\":" + (System.currentTimeMillis() - start)
                    + ",\"request_id\":\"" + requestId + "\",\"result\":\"" + result + "\"}");
        } catch (IllegalArgumentException e) {
            ApiServer.send(exchange, 400, "{\"time_used\":" + (System.currentTimeMillis() - start)
                    + ",\"request_id\":\"" + requestId + "\",\"error_message\":\"" + e.getMessage() + "\"}");
        }
    }

    private static String merge(Map<String, String> params) throws IOException {
        for (String key : new String[]{"api_key", "api_secret"}) {
            if (blank(params.get(key))) throw new IllegalArgumentException("MISSING_ARGUMENTS: " + key);
        }
        BufferedImage template = image(params, "template");
        BufferedImage face = image(params, "merge");
        int rate = 50;
        if (!blank(params.get("merge_rate"))) {
            try {
                rate = Integer.parseInt(params.get("merge_rate").trim());
            } catch (NumberFormatException e) {
                rate = -1;
            }
            if (rate < 0 || rate > 100) throw new IllegalArgumentException("BAD_ARGUMENTS: merge_rate");
        }
        Rectangle to = blank(params.get("template_rectangle"))
                ? faceBox(template) : rectangle(params.get("template_rectangle"), template);
        // Face++ detects the faces. This stub instead takes the bounding box of skin-toned pixels,
        // or the middle half of the image, so any photo gives some box.
        Rectangle from = faceBox(face);

        BufferedImage out = new BufferedImage(template.getWidth(), template.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(template, 0, 0, null);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Face++ fuses the two faces by their features. Here the photo's box is only stretched
        // into an elliptical clip of the template box and painted at merge_rate opacity, so
        // results look unlike the service's.
        g.setClip(new Ellipse2D.Double(to.x, to.y, to.width, to.height));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, rate / 100f));
        g.drawImage(face, to.x, to.y, to.x + to.width, to.y + to.height,
                from.x, from.y, from.x + from.width, from.y + from.height, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        return Base64.getEncoder().encodeToString(jpeg.toByteArray());
    }

    /** The image given as [name]_base64 or [name]_url. */
    private static BufferedImage image(Map<String, String> params, String name) throws IOException {
        String base64 = params.get(name + "_base64");
        String url = params.get(name + "_url");
        byte[] bytes;
        String field;
        if (!blank(base64)) {
            field = name + "_base64";
            try {
                bytes = Base64.getMimeDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("IMAGE_ERROR_UNSUPPORTED_FORMAT: " + field);
            }
        } else if (!blank(url)) {
            field = name + "_url";
            try (InputStream in = new URL(url).openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new IllegalArgumentException("INVALID_IMAGE_URL: " + field);
            }
        } else {
            // Only the base64 and URL forms are read, because ApiServer.params parses no multipart
            // body. A template_file or merge_file upload, which Face++ accepts, therefore ends
            // here as missing.
            throw new IllegalArgumentException("MISSING_ARGUMENTS: " + name + "_url, " + name + "_file, " + name + "_base64");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IllegalArgumentException("IMAGE_ERROR_UNSUPPORTED_FORMAT: " + field);
        return image;
    }

    /** "top,left,width,height" inside the image. */
    private static Rectangle rectangle(String value, BufferedImage image) {
        String[] parts = value.split(",");
        try {
            if (parts.length == 4) {
                int top = Integer.parseInt(parts[0].trim()), left = Integer.parseInt(parts[1].trim());
                int width = Integer.parseInt(parts[2].trim()), height = Integer.parseInt(parts[3].trim());
                Rectangle box = new Rectangle(left, top, width, height);
                if (width > 0 && height > 0 && new Rectangle(image.getWidth(), image.getHeight()).contains(box)) return box;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException("BAD_ARGUMENTS: template_rectangle");
    }

    /** The bounding box of the skin-toned pixels, or the middle half of the image when under 2% are. */
    private static Rectangle faceBox(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int minX = w, minY = h, maxX = -1, maxY = -1, count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && r - g > 15) {
                    count++;
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (count * 50L < (long) w * h) return new Rectangle(w / 4, h / 4, Math.max(1, w / 2), Math.max(1, h / 2));
        return new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
