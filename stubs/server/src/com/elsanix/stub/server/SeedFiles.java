/* Part of the stand-in for the app's server, which can't be had: writes the files the seed data
 * points at (pictures, a placeholder video, the update package) into the served files folder. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class SeedFiles {

    private SeedFiles() {
    }

    static void generate(StubServer s) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JSONArray files = s.state.seed.getJSONArray("files");
        for (Object o : files) {
            JSONObject f = (JSONObject) o;
            String name = f.getString("name");
            Path p = s.filesDir().resolve(name);
            if (name.endsWith(".png")) {
                picture(p, f.getString("color"), f.getString("label"));
            } else if (name.endsWith(".mp4")) {
                // A bare "ftyp" box: enough for anything that only checks the type of the file.
                byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
                Files.write(p, head);
            }
        }
        String apk = s.state.version.getString("appName");
        try (OutputStream os = Files.newOutputStream(s.filesDir().resolve(apk));
             ZipOutputStream zip = new ZipOutputStream(os)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("update package " + s.state.version.getString("revision") + " of the stand-in server\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    private static void picture(Path p, String color, String label) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color == null ? "#8899AA" : color));
        g.fillRect(0, 0, 120, 120);
        if (label != null) {
            try {
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
                g.drawString(label, 10, 66);
            } catch (Throwable noFonts) {
                // a machine without fonts still gets the plain coloured picture
            }
        }
        g.dispose();
        ImageIO.write(img, "png", p.toFile());
    }
}
