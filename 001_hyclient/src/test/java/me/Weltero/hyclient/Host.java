package me.Weltero.hyclient;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.apache.commons.io.FileUtils;

import standin.Web;

/**
 * Starts the program once per test run the way the host's start does: a fresh data folder under
 * user.home, the web stand-in on target/test-web, a join of mc.hypixel.net and startGame(). The
 * settings and positions files it writes first are what the start test expects to be read back.
 */
public final class Host {
    public static final Minecraft mc = Minecraft.getMinecraft();
    public static final File web = new File("target/test-web");
    public static final File data = new File(System.getProperty("user.home"), "HyClient");
    private static boolean started;

    public static synchronized Minecraft start() throws Exception {
        if (started) return mc;
        started = true;
        FileUtils.deleteDirectory(data);
        FileUtils.deleteDirectory(web);
        web.mkdirs();
        System.setProperty("hyclient.web", web.getAbsolutePath());
        Web.install();
        FileUtils.writeStringToFile(new File(data, "settings.txt"), "BPS: true\n", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(data, "positions.txt"), "{\"name\":\"HealthBar\",\"x\":10.0,\"y\":20.0}\n", StandardCharsets.UTF_8);
        Main.join(mc, "mc.hypixel.net");
        mc.startGame();
        return mc;
    }

    /** One line of what the server sends, with its ticks and a frame, as the start runs it. */
    public static String line(String line) {
        Main.handle(mc, line);
        synchronized (mc.frameLog) {
            return String.join("\n", mc.frameLog);
        }
    }

    /** Writes a file the web stand-in answers for the URL's host and path. */
    public static void serve(String hostAndPath, byte[] body) throws Exception {
        FileUtils.writeByteArrayToFile(new File(web, hostAndPath), body);
    }
}
