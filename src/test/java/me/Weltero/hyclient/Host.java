/*
 * Test harness shared by all test classes. start brings the program up once, and serve and gzip
 * place web answers as files under web, named by host and path. stack and items64 build item data
 * in the formats the game and the Hypixel API use. line and dungeon feed server messages through
 * Main.handle, and waitFor lets a test wait on the program's background threads. Tests may call
 * start any number of times; only the first call does the work, and the other helpers assume it
 * has run.
 */
package me.Weltero.hyclient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.Weltero.hyclient.data.ItemData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.TagStringIO;

import org.apache.commons.io.FileUtils;

import standin.Web;

/**
 * Starts the program once per test run the way the host's start does: a fresh data folder under
 * user.home, the web stand-in on target/test-web, a join of mc.hypixel.net and startGame(). The
 * settings and positions files it writes first are what the start test expects to be read back;
 * the item repository archive (a handful of items, one that fails to load, and the constants) and
 * the three-day price file it serves are what the start's loading thread and Timers fetch. It
 * returns once the loading thread has filled the last table.
 */
public final class Host {
    public static final Minecraft mc = Minecraft.getMinecraft();
    public static final File web = new File("target/test-web");
    /**
     * Deleted on the first start, so anything in this folder under the user's home is lost.
     */
    public static final File data = new File(System.getProperty("user.home"), "HyClient");
    /**
     * Guarded by the synchronized start, so test classes that run concurrently still start the
     * program only once.
     */
    private static boolean started;
    // file in the archive's folder, then its text with ` for "
    private static final String[] REPO = {
        "items/TEST_SWORD.json", "{`itemid`:`minecraft:iron_sword`,`displayname`:`§9Test Sword`,`info`:[`https://wiki.example/sword`],`nbttag`:`{display:{Name:'§9Test Sword',Lore:['§9§lRARE']},ExtraAttributes:{id:'TEST_SWORD'}}`,"
            + "`recipe`:{`A1`:``,`A2`:`TEST_INGOT:4`,`A3`:``,`B1`:``,`B2`:`TEST_INGOT:4`,`B3`:``,`C1`:``,`C2`:`STICK:1`,`C3`:``}}",
        "items/TEST_INGOT.json", "{`itemid`:`minecraft:iron_ingot`,`displayname`:`§aTest Ingot`,`nbttag`:`{display:{Name:'§aTest Ingot'},ExtraAttributes:{id:'TEST_INGOT'}}`,"
            + "`recipe`:{`A1`:``,`A2`:``,`A3`:``,`B1`:``,`B2`:`IRON_INGOT:9`,`B3`:``,`C1`:``,`C2`:``,`C3`:``}}",
        "items/SHARPNESS;1.json", "{`itemid`:`minecraft:enchanted_book`,`displayname`:`§fEnchanted Book`,`nbttag`:`{display:{Name:'§fEnchanted Book',Lore:['§9Sharpness I']},ExtraAttributes:{id:'ENCHANTED_BOOK'}}`}",
        "items/SHARPNESS;2.json", "{`itemid`:`minecraft:enchanted_book`,`displayname`:`§fEnchanted Book`,`nbttag`:`{display:{Name:'§fEnchanted Book',Lore:['§9Sharpness II']},ExtraAttributes:{id:'ENCHANTED_BOOK'}}`}",
        "items/TIGER;4.json", "{`itemid`:`minecraft:skull`,`damage`:3,`displayname`:`§7[Lvl {LVL}] §6Tiger`,`nbttag`:`{display:{Name:'§7[Lvl {LVL}] §6Tiger',Lore:['§7Strength: +{STRENGTH}','§7Ferocity: +{0}','§6§lLEGENDARY']},ExtraAttributes:{id:'PET'}}`,"
            + "`recipe`:{`A1`:``,`A2`:``,`A3`:``,`B1`:``,`B2`:`TEST_INGOT:64`,`B3`:``,`C1`:``,`C2`:``,`C3`:``}}",
        "items/BROKEN.json", "{`itemid`:`minecraft:stick`,`displayname`:`Broken`,`nbttag`:`{}`,`recipe`:{`A1`:`STICK:1`}}",
        "constants/enchants.json", "{`enchants`:{`SWORD`:[`sharpness`]},`enchant_pools`:[[`sharpness`,`smite`]]}",
        "constants/fairy_souls.json", "{`Max Souls`:1,`hub`:[`1,70,-2`]}",
        "constants/essencecosts.json", "{`TEST_SWORD`:{`type`:`Wither`,`1`:10}}",
        "constants/petnums.json", "{`TIGER`:{`LEGENDARY`:{`1`:{`otherNums`:[2],`statNums`:{`STRENGTH`:5}}}}}",
        "constants/leveling.json", "{`leveling_xp`:[50,125,200],`runecrafting_xp`:[50]}"};

    public static synchronized Minecraft start() throws Exception {
        // A later call returns at once even if the first start timed out, because started is set
        // before the work is done.
        if (started) return mc;
        started = true;
        // Both folders are cleared before anything is written, so no file from an earlier run is
        // read back.
        FileUtils.deleteDirectory(data);
        FileUtils.deleteDirectory(web);
        web.mkdirs();
        // Set before Web.install and startGame so that every fetch the program makes is answered
        // from this folder.
        System.setProperty("hyclient.web", web.getAbsolutePath());
        Web.install();
        FileUtils.writeStringToFile(new File(data, "settings.txt"), "BPS: true\n", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(data, "positions.txt"), "{\"name\":\"HealthBar\",\"x\":10.0,\"y\":20.0}\n", StandardCharsets.UTF_8);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // REPO holds pairs: index i is the file name and i + 1 its text, with backticks turned
            // into quotes. An odd length would throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < REPO.length; i += 2) {
                // Every entry sits under one top folder, the layout that
                // Utils.unzipIgnoreFirstFolder strips.
                out.putNextEntry(new ZipEntry("repo-master/" + REPO[i]));
                out.write(REPO[i + 1].replace('`', '"').getBytes(StandardCharsets.UTF_8));
            }
        }
        serve("github.com/Moulberry/NotEnoughUpdates-REPO/archive/master.zip", zip.toByteArray());
        // Gzipped because the price file is fetched as a .gz file.
        serve("itemprices.example/auction_averages/3day.json.gz", gzip("{\"TEST_SWORD\":{\"price\":950.0,\"count\":4}}"));
        // Joining before startGame means the program starts as if already connected to that
        // server.
        Main.join(mc, "mc.hypixel.net");
        mc.startGame();
        // Essence costs are the last table to be filled, so once they appear everything else is
        // loaded; waitFor throws after ten seconds instead.
        waitFor(() -> !ItemData.essenceCost.isEmpty());
        return mc;
    }

    /** One line of what the server sends, with its ticks and a frame, as the start runs it. */
    public static String line(String line) {
        Main.handle(mc, line);
        // The log is read while holding its lock, and every line it holds is joined with \n.
        synchronized (mc.frameLog) {
            return String.join("\n", mc.frameLog);
        }
    }

    /** The action bar, then a Catacombs sidebar, as the server sends them in a dungeon. */
    public static void dungeon() {
        // Each message is sent through line in turn, so its ticks and frame run before the next
        // message arrives.
        line("actionbar 100/100❤     0/0 Secrets");
        line("sidebar SKYBLOCK");
        line("score The Catacombs (F1)");
    }

    /** A stack of the named item with the NBT text as its tag. */
    public static ItemStack stack(String item, String nbt) throws Exception {
        ItemStack stack = new ItemStack(Item.getByNameOrId(item));
        // JsonToNBT throws on malformed NBT text, which fails the calling test.
        stack.setTagCompound(JsonToNBT.getTagFromJson(nbt));
        return stack;
    }

    /** Writes a file the web stand-in answers for the URL's host and path. */
    public static void serve(String hostAndPath, byte[] body) throws Exception {
        // Any missing folders are created, and the file replaces an earlier answer for the same
        // path.
        FileUtils.writeByteArrayToFile(new File(web, hostAndPath), body);
    }

    public static void serve(String hostAndPath, String text) throws Exception {
        serve(hostAndPath, text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray so that the gzip trailer is included in the
        // result.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Items as the Hypixel API sends them: {i:[items]} (NBT text) as gzipped binary NBT in base64. */
    public static String items64(String items) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The items are wrapped in a compound whose list i holds them, then written as
        // gzip-compressed binary NBT.
        BinaryTagIO.writer().write(TagStringIO.get().asCompound("{i:[" + items + "]}"), out, BinaryTagIO.Compression.GZIP);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Waits up to ten seconds for what a background thread of the program does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 polls 50 ms apart make ten seconds. The check after the loop lets a condition that
        // becomes true on the last poll still pass.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
