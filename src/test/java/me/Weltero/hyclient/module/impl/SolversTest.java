/*
 * Drives the solver listeners end to end through the Host harness. Each test feeds chat lines,
 * chest screens or ticks into the host, then checks either the chat log or the text dump of the
 * frame that Host.line returns. Settings and some solver fields are static and shared by every
 * test, so a test that turns a solver off turns it back on in a finally block, and restore clears
 * Puzzler's pos by reflection. Most tests first show a solver staying silent outside a dungeon or
 * with its setting off, then call Host.dungeon and check what it adds.
 */
package me.Weltero.hyclient.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.module.impl.solvers.HigherLower;
import me.Weltero.hyclient.module.impl.solvers.Puzzler;
import me.Weltero.hyclient.module.impl.solvers.Terminals;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.TemporaryWaypoints;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.main.Main;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** Jobs 20 to 26, 29 and 30: the listeners fed through the host's start, chat, chest screens and passes. */
class SolversTest {
    /**
     * One client is shared by every test, so a screen, world or player change made by one test is
     * seen by the next unless join undoes it.
     */
    static final Minecraft mc = Host.mc;
    static final String GREEN = "colour ff57eb57", WEIRDO = "§e[NPC] §cBaxter§f: My chest has the reward and I'm telling the truth!";

    /**
     * Runs before each test: it restarts the host, closes any open chest screen and joins the
     * server again, so chat, chest and world state from one test do not leak into the next.
     */
    @BeforeEach
    void join() throws Exception {
        Host.start();
        mc.displayGuiScreen(null);
        Main.join(mc, "mc.hypixel.net");
    }

    /**
     * The reset by reflection is needed because the puzzler test sets Puzzler's static pos through
     * chat, and nothing else in this class ever clears it.
     */
    @AfterAll
    static void restore() throws Exception {
        mc.displayGuiScreen(null);
        Main.join(mc, "mc.hypixel.net");
        Field pos = Puzzler.class.getDeclaredField("pos");
        pos.setAccessible(true);
        pos.set(null, null);
    }

    /**
     * Returns the newest chat log line, which is the message as the listeners left it, so the
     * assertions compare against the rewritten text.
     */
    static String chat(String text) {
        Host.line("chat " + text);
        return mc.chatLog.get(mc.chatLog.size() - 1);
    }

    /**
     * Settings hold their values as strings, so the flag is passed as "true" or "false".
     */
    static void set(String setting, boolean on) {
        Settings.getSettings().getSetting(setting).setValue(String.valueOf(on));
    }

    /**
     * The returned inventory stays live behind the screen, so a later setInventorySlotContents
     * changes what the next tick draws.
     */
    static InventoryBasic open(String title) {
        InventoryBasic chest = new InventoryBasic(title, true, 54);
        mc.displayGuiScreen(new GuiChest(mc.thePlayer.inventory, chest));
        return chest;
    }

    /**
     * Builds a stack with damage 0 and the given display name. Several solvers here read the
     * colour codes inside that name.
     */
    static ItemStack item(String id, String name, int count) {
        return new ItemStack(Item.getByNameOrId(id), count, 0).setStackDisplayName(name);
    }

    @Test
    void triviaTagsTheAnswerAfterItsQuestionAndComputesTheYear() {
        // The first option is sent before any question, so it must come back untagged.
        Host.dungeon();
        assertEquals("§6 ⓑ §aNew Necromancer", chat("§6 ⓑ §aNew Necromancer"));
        chat("§r§6§lQuestion #1§r");
        chat("§6What is the status of Bonzo?");
        assertEquals("§6 ⓐ §aStalker", chat("§6 ⓐ §aStalker"));
        assertEquals("§6 ⓑ §aNew Necromancer §a§l(CORRECT)", chat("§6 ⓑ §aNew Necromancer"));
        // Whole SkyBlock years of 446400 seconds since the offset, counted from 1. For example, 10
        // such years plus 5 seconds past 1560276000 gives (4464005 / 446400) + 1 = 11.
        long year = (System.currentTimeMillis() / 1000 - 1560276000L) / 446400 + 1;
        chat("§r§6§lQuestion #2§r");
        chat("§6What SkyBlock year is it?");
        assertEquals("§6 ⓒ §aYear " + year + " §a§l(CORRECT)", chat("§6 ⓒ §aYear " + year));
    }

    @Test
    void weirdoLinesSayWhetherTheSpeakerHasTheRewardInADungeonLeavingMortAlone() {
        // Outside a dungeon the same line passes through unchanged.
        assertEquals(WEIRDO, chat(WEIRDO));
        Host.dungeon();
        assertEquals("§aI have the reward!", chat(WEIRDO));
        assertEquals("§cI don't have the reward!", chat("§e[NPC] §cArdis§f: The reward is in my chest!"));
        // Mort's line also comes from an NPC in a dungeon, yet it must stay unchanged.
        String mort = "§e[NPC] §6Mort§f: Here, I found this map when I first entered the dungeon.";
        assertEquals(mort, chat(mort));
    }

    @Test
    void puzzlerArrowsWalkTheMarkedBlockDrawnInTheWorldPass() {
        Host.line("chat §e[NPC] §dPuzzler§f: §b▲§b▲§d◀§a▼");
        // The box appears in the tick's world pass, not in the output of the chat line that set
        // it.
        assertTrue(Host.line("tick 1").contains("box 182.0,195.0,136.0 to 183.0,196.0,137.0"));
    }

    @Test
    void chatSolversStayQuietWithTheirSettingsOff() {
        Host.dungeon();
        // These names are the settings keys. The finally block turns all three back on even if an
        // assertion fails.
        String[] settings = {"TriviaSolver", "WeirdosSolver", "PuzzlerSolver"};
        for (String s : settings) set(s, false);
        try {
            chat("§r§6§lQuestion #1§r");
            chat("§6What is the status of Bonzo?");
            assertEquals("§6 ⓑ §aNew Necromancer", chat("§6 ⓑ §aNew Necromancer"));
            assertEquals(WEIRDO, chat(WEIRDO));
            assertFalse(Host.line("chat §e[NPC] §dPuzzler§f: §b▲").contains("box"));
        } finally {
            for (String s : settings) set(s, true);
        }
    }

    /**
     * The label floats 1.5 above the blaze with the same health on both sides of the slash. The
     * second half of the test moves a blaze and its label together, so the solver has to pair them
     * by position.
     */
    static EntityBlaze blaze(double at, int hp) {
        EntityBlaze blaze = new EntityBlaze();
        blaze.setPosition(at, 70, at);
        EntityArmorStand label = new EntityArmorStand();
        label.setPosition(at, 71.5, at);
        label.setCustomNameTag("§e[Lv15] §cBlaze §a" + hp + "§f/§a" + hp + "§c❤");
        mc.theWorld.spawnEntityInWorld(blaze);
        mc.theWorld.spawnEntityInWorld(label);
        return blaze;
    }

    /**
     * The chest's height is what the solver reads to choose lowest or highest health.
     */
    static void chest(int y) {
        mc.theWorld.loadedTileEntityList.add(new TileEntityChest(new BlockPos(0, y, 0)));
        mc.theWorld.setBlockState(new BlockPos(0, y + 1, 0), Blocks.iron_bars);
    }

    @Test
    void blazeSolverPicksTheLowestOrHighestHealthBlazeFromTheChestHeight() throws Exception {
        EntityBlaze low = blaze(10, 200), high = blaze(20, 300);
        chest(110); // two blazes left: a chest at 70 + 5 * 8 asks for the lowest health
        // Not in a dungeon yet, so no blaze is picked.
        assertNull(HigherLower.getBlaze());
        Host.dungeon();
        set("BlazeSolver", false);
        try {
            assertNull(HigherLower.getBlaze());
        } finally {
            set("BlazeSolver", true);
        }
        assertSame(low, HigherLower.getBlaze());
        // This marks both the blaze and its label at x = 10 dead, which leaves only the 300 hp
        // blaze.
        for (Entity e : mc.theWorld.loadedEntityList) if (e.posX == 10) e.isDead = true;
        assertSame(high, HigherLower.getBlaze());

        // Rejoining gives a fresh world, so the earlier blazes, labels and chest are gone.
        Main.join(mc, "mc.hypixel.net");
        Host.dungeon();
        blaze(10, 200);
        high = blaze(20, 300);
        high.posY = 65; // its label reads 1,200 hp, with the separator
        EntityArmorStand label = new EntityArmorStand();
        label.setPosition(20, 66.5, 20);
        label.setCustomNameTag("§e[Lv15] §cBlaze §a1,200§f/§a1,200§c❤");
        mc.theWorld.spawnEntityInWorld(label);
        EntityArmorStand name = new EntityArmorStand(); // a label with no health
        name.setCustomNameTag("§cBlaze");
        mc.theWorld.spawnEntityInWorld(name);
        // A chest at 70 asks for the highest health. High wins only if its label is read as 1200,
        // above 200, and the nameless label at the origin must not stop the search.
        chest(70);
        assertSame(high, HigherLower.getBlaze());
    }

    @Test
    void fishingWarningMarksTheHookRisingAfterThirtyTicks() {
        // The warning needs upward motion and more than 30 ticks of hook life. At exactly 30
        // nothing is drawn; at 31 the texture is.
        EntityFishHook hook = new EntityFishHook();
        mc.thePlayer.fishEntity = hook;
        hook.motionY = 0.05;
        hook.ticksExisted = 30;
        assertFalse(Host.line("tick 1").contains("hyclient/warn.png"));
        hook.ticksExisted = 31;
        assertTrue(Host.line("tick 1").contains("texture hyclient/warn.png"));
    }

    @Test
    void crystalWaypointsKeepWhereTheLocationLineShowedUntilTheWorldChanges() throws Exception {
        // Together these three lines put the sidebar, scoreboard and tab list into a Crystal
        // Hollows state with a location line.
        Host.line("sidebar SKYBLOCK");
        Host.line("score ⏣ Goblin Queen's Den");
        Host.line("tab Area: Crystal Hollows");
        mc.thePlayer.setPosition(100, 80, 200);
        set("CrystalWaypoints", false);
        try {
            Host.line("tick 40");
            assertTrue(TemporaryWaypoints.waypoints.isEmpty());
        } finally {
            set("CrystalWaypoints", true);
        }
        // The waypoint is stored at the player's position under the location line's text. It is
        // drawn as that text.
        assertTrue(Host.line("tick 40").contains("text \"⏣ Goblin Queen's Den\""));
        assertEquals(new BlockPos(100, 80, 200), TemporaryWaypoints.waypoints.get("⏣ Goblin Queen's Den"));
        // Joining again counts as a world change, so the waypoint is no longer drawn.
        Main.join(mc, "mc.hypixel.net");
        assertFalse(Host.line("tick 1").contains("Goblin"));
    }

    @Test
    void terminalsMarkTheItemsMatchingThePromptInADungeon() {
        // Slot 10 is drawn at x 151 and slot 11 at 169; each slot is 18 pixels on, with a 16-pixel
        // mark. Only Rose starts with R.
        InventoryBasic chest = open("What starts with: 'R'?");
        chest.setInventorySlotContents(10, item("stick", "§aRose", 1));
        chest.setInventorySlotContents(11, item("stick", "§aBlue", 1));
        // Outside a dungeon nothing is marked.
        assertFalse(Host.line("tick 1").contains("rect 151,45"));
        Host.dungeon();
        set("TerminalsSolver", false);
        try {
            assertFalse(Host.line("tick 1").contains("rect 151,45"));
        } finally {
            set("TerminalsSolver", true);
        }
        String frame = Host.line("tick 1");
        assertTrue(frame.contains("item §aRose at 151,45") && frame.contains("rect 151,45 to 167,61 colour ff00ff00"));
        assertFalse(frame.contains("rect 169,45"));
        // Each new screen replaces the last, so slot 10 must lose its mark. Only the name coloured
        // and named red is picked.
        chest = open("Select all the red items!");
        chest.setInventorySlotContents(10, item("stick", "§aGreen Wool", 1));
        chest.setInventorySlotContents(11, item("stick", "§cRed Wool", 1));
        frame = Host.line("tick 1");
        assertTrue(frame.contains("rect 169,45 to 185,61 colour ff00ff00") && !frame.contains("rect 151,45"));
        // Light Gray Wool also starts with "Light", yet only the light blue name may match.
        chest = open("Select all the light blue items!");
        chest.setInventorySlotContents(10, item("stick", "§7Light Gray Wool", 1));
        chest.setInventorySlotContents(11, item("stick", "§bLight Blue Wool", 1));
        frame = Host.line("tick 1");
        assertTrue(frame.contains("rect 169,45 to 185,61 colour ff00ff00") && !frame.contains("rect 151,45"));
    }

    @Test
    @SuppressWarnings("removal")
    void terminalsMacroStartsOneReconnectWhenTheWorldIsGone() throws Exception {
        // Both fields are private and static, so they are set by reflection on null. lastChanged
        // at -1 stands for the earliest time the field can hold.
        Field enabled = Terminals.class.getDeclaredField("enabled"), lastChanged = Terminals.class.getDeclaredField("lastChanged");
        enabled.setAccessible(true);
        lastChanged.setAccessible(true);
        World world = mc.theWorld;
        enabled.set(null, true);
        lastChanged.set(null, -1L);
        // With no world, one tick must start the reconnect. The 100 ms wait then shows that no
        // second reconnect thread follows.
        mc.theWorld = null;
        try {
            Host.line("tick 1");
            Host.waitFor(() -> !reconnects().isEmpty());
            Thread.sleep(100);
            assertEquals(1, reconnects().size());
        } finally {
            // The reconnect threads are ended with the deprecated Thread.stop, hence the removal
            // warning is suppressed, and joined so none outlives the test.
            for (Thread t : reconnects()) {
                t.stop();
                t.join();
            }
            enabled.set(null, false);
            mc.theWorld = world;
            mc.displayGuiScreen(null);
        }
    }

    static List<Thread> reconnects() {
        // Finds threads whose current stack text contains a lambda body of Terminals. A thread
        // counts only while that lambda is on its stack.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> Arrays.toString(t.getValue()).contains("Terminals.lambda")).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    @Test
    void terminalsTickHandlerTogglesOnBOYAndHoldsTheStrafeAndAttackKeys() throws Exception {
        GameSettings keys = mc.gameSettings;
        int[] boy = {Keyboard.KEY_B, Keyboard.KEY_O, Keyboard.KEY_Y};
        // The yaw starts at 90 so the test can see the toggle set it to 0.
        mc.thePlayer.rotationYaw = 90;
        try {
            // All three keys stay down for both ticks, so the second tick turns the toggle off
            // only because the five seconds have passed.
            for (int k : boy) Keyboard.setKeyDown(k, true);
            Host.line("tick 1");
            assertEquals(0, mc.thePlayer.rotationYaw);
            assertTrue(keys.keyBindRight.isKeyDown() && keys.keyBindAttack.isKeyDown() && !keys.keyBindLeft.isKeyDown());
            Thread.sleep(5100); // a toggle counts once in five seconds
            Host.line("tick 1");
            assertFalse(keys.keyBindRight.isKeyDown() || keys.keyBindAttack.isKeyDown());
        } finally {
            for (int k : boy) Keyboard.setKeyDown(k, false);
        }
    }

    @Test
    void chronomatronMarksTheNextPatternItemAndCountsClicksUntilThePatternShowsAgain() throws Exception {
        InventoryBasic chest = open("Chronomatron (High)");
        // Slot 4 holds the round, with its stack size as the number, and slot 49 holds the timer
        // line.
        chest.setInventorySlotContents(4, item("stick", "§aRound", 1));
        chest.setInventorySlotContents(49, item("stick", "§7Timer: §a3s", 1));
        chest.setInventorySlotContents(10, item("stained_hardened_clay", "§aLime", 1));
        chest.setInventorySlotContents(11, item("stained_glass_pane", "§cRed", 1));
        set("Chronomatron", false);
        try {
            assertFalse(Host.line("tick 1").contains(GREEN));
        } finally {
            set("Chronomatron", true);
        }
        assertTrue(Host.line("tick 1").contains("rect 151,49 to 167,65 " + GREEN));
        // 152,46 falls inside slot 10's mark at 151,49. After the click the mark is gone.
        mc.currentScreen.hostMouseClicked(152, 46, 0);
        assertFalse(Host.line("tick 1").contains(GREEN));

        // The next round shows slot 11 as the newly lit item. Once the round count is 2 and the
        // timer is back, slot 10 from round one is marked green as the next click and slot 11 gets
        // the second colour.
        chest.setInventorySlotContents(49, item("stick", "§aRemember the pattern!", 1));
        chest.setInventorySlotContents(10, item("stained_glass_pane", "§aLime", 1));
        chest.setInventorySlotContents(11, item("stained_hardened_clay", "§cRed", 1));
        Host.line("tick 1");
        chest.getStackInSlot(4).stackSize = 2;
        chest.setInventorySlotContents(49, item("stick", "§7Timer: §a4s", 1));
        String frame = Host.line("tick 1");
        assertTrue(frame.contains("rect 151,49 to 167,65 " + GREEN) && frame.contains("rect 169,49 to 185,65 colour ffffff2d"));
    }

    @Test
    void superpairsKeepsDrawingARevealedCardOnceItIsCovered() {
        InventoryBasic chest = open("Superpairs (Metaphysical)");
        ItemStack glass = item("stained_glass", "§aClick any button!", 1);
        set("Superpairs", false);
        try {
            // With the setting off, the card seen on this tick is not kept, so covering it leaves
            // nothing drawn.
            chest.setInventorySlotContents(10, item("enchanted_book", "§9Enchanted Book", 1));
            Host.line("tick 1");
            chest.setInventorySlotContents(10, glass);
            assertFalse(Host.line("tick 1").contains("§9Enchanted Book"));
        } finally {
            set("Superpairs", true);
        }
        chest.setInventorySlotContents(10, item("enchanted_book", "§9Enchanted Book", 1));
        Host.line("tick 1");
        chest.setInventorySlotContents(10, glass);
        // Once seen, the book is kept and drawn over the glass that now covers slot 10.
        assertTrue(Host.line("tick 1").contains("item §9Enchanted Book at 151,45"));
    }

    @Test
    void ultrasequencerNumbersTheSlotsAndMarksTheNextTwoClicks() {
        InventoryBasic chest = open("Ultrasequencer (Supreme)");
        int[] at = {10, 12, 14};
        chest.setInventorySlotContents(49, item("stick", "§aRemember the pattern!", 1));
        // While the pattern shows, each dye's stack size gives its place in the order: slots 10,
        // 12 and 14 hold 1, 2 and 3.
        for (int i = 0; i < 3; i++) chest.setInventorySlotContents(at[i], item("dye", "§a" + (i + 1), i + 1));
        Host.line("tick 1");
        chest.setInventorySlotContents(49, item("stick", "§7Timer: §a10s", 1));
        for (int i : at) chest.setInventorySlotContents(i, item("stained_glass_pane", "§f?", 1));
        set("Ultrasequencer", false);
        try {
            assertFalse(Host.line("tick 1").contains(GREEN));
        } finally {
            set("Ultrasequencer", true);
        }
        String frame = Host.line("tick 1");
        assertTrue(frame.contains("rect 151,45 to 167,61 " + GREEN) && frame.contains("rect 187,45 to 203,61 colour ffffff2d"));
        // The third slot, at x 223, gets a grey box and its number as text.
        assertTrue(frame.contains("rect 223,45 to 239,61 colour 96969696") && frame.contains("text \"3\" at 231,53"));
        // The clicked slot shows its dye again, so the marks move on by one: 12 becomes next and
        // 14 follows.
        chest.setInventorySlotContents(10, item("dye", "§a1", 1)); // the first one clicked
        frame = Host.line("tick 1");
        assertTrue(frame.contains("rect 187,45 to 203,61 " + GREEN) && frame.contains("rect 223,45 to 239,61 colour ffffff2d"));
    }

    static ItemStack party(String leader, String... lore) {
        ItemStack party = item("skull", "§a" + leader + "'s Party", 1);
        NBTTagList lines = new NBTTagList();
        for (String l : lore) lines.appendTag(new NBTTagString(l));
        // setStackDisplayName has already made the tag and its display compound, so the lore list
        // can be set here without a null check.
        party.getTagCompound().getCompoundTag("display").setTag("Lore", lines);
        return party;
    }

    @Test
    void partyFinderGreysPartiesBelowTheLevelWithTheExcludedClassOrClosedAndCountsTheRest() {
        // The host's formatted text of a chest title ends in a reset code.
        InventoryBasic chest = open("Party Finder§r");
        // Only Alice's party is left clear and counted. Bob's asks for level 20, Carl's has a
        // Mage, and Dan's cannot be joined.
        String level = "§7Dungeon Level Required: §b", join = "§eClick to join!";
        chest.setInventorySlotContents(10, party("Alice", level + 35, "§5Alice§f: §eArcher§b (§e30§b)", join));
        chest.setInventorySlotContents(11, party("Bob", level + 20, join));
        chest.setInventorySlotContents(12, party("Carl", level + 35, "§5Carl§f: §eMage§b (§e30§b)", join));
        chest.setInventorySlotContents(13, party("Dan", level + 35, "§cRequires a higher dungeon level!"));
        String frame = Host.line("tick 1");
        assertTrue(frame.contains("text \"§7Parties matching: §b1\""));
        assertFalse(frame.contains("rect 151,45"));
        // The x values 169, 187 and 205 are slots 11 to 13, each greyed.
        for (int x = 169; x <= 205; x += 18) assertTrue(frame.contains("rect " + x + ",45 to " + (x + 16) + ",61 colour ff323232"));
    }
}
