/*
 * Feeds the HUD modules server lines through Host.line and checks the text, colours and textures
 * each frame draws. The lines cover the action bar, sidebar scores, tab entries, chat and titles.
 * Every test joins the server afresh and leaves by joining again, clearing the action bar, title
 * and area and running 20 ticks. Static module state that a join does not clear, such as the
 * slayer, Jerry, overlay and bear fields, is reset by the test that set it.
 */
package me.Weltero.hyclient.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.dungeons.DungeonMap;
import me.Weltero.hyclient.module.ModuleManager;
import me.Weltero.hyclient.util.SlayerManager;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.impl.player.PlayerEvent;
import me.Weltero.hyclient.util.events.impl.player.PlayerEventType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.main.Main;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.storage.MapData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 19: the HUD modules as the server's lines drive them. */
class HudModulesTest {
    /**
     * An action bar with health 1000 of 1500, defense 250, mana 250 of 400 and 3 of 7 secrets;
     * several modules below read it.
     */
    static final String BAR = "actionbar §c1000/1500❤     §a250§a❈ Defense     §b250/400✎ Mana     §73/7 Secrets";
    Minecraft mc;

    @BeforeEach
    void join() throws Exception {
        mc = Host.start();
        Main.join(mc, "mc.hypixel.net");
    }

    @AfterEach
    void leave() {
        Main.join(mc, "mc.hypixel.net");
        mc.ingameGUI.setRecordPlaying("");
        mc.ingameGUI.lastTitle = "";
        Client.getClient().currentArea = "";
        Host.line("tick 20");
    }

    /**
     * Feeds each line to Host in order and returns the frame from the last one; with no lines it
     * returns an empty string.
     */
    static String lines(String... ls) {
        String f = "";
        for (String l : ls) f = Host.line(l);
        return f;
    }

    /** The action bar, then a Catacombs sidebar for the floor (the floor line is fourth from the bottom). */
    static String dungeon(String floor, int cleared) {
        return dungeon(floor, cleared, "5m");
    }

    /**
     * The floor goes in the area score line, and the cleared percent and elapsed time go in their
     * own score lines.
     */
    static String dungeon(String floor, int cleared, String time) {
        return lines(BAR, "sidebar SKYBLOCK", "score §707/19/21 §8m12A", "score  §7⏣ §cThe Catacombs §7(" + floor + ")",
                "score Dungeon Cleared: " + cleared + "%", "score Time Elapsed: " + time, "score §ewww.hypixel.net");
    }

    @Test
    void healthBarAndAbsorptionAboveMax() {
        String f = lines("sidebar SKYBLOCK", BAR);
        assertTrue(f.contains("text \"1000/1500 §a+"));
        // At 1000 of 1500 the normal bar colour is drawn and the absorption colour is absent.
        assertTrue(f.contains("colour fff25555"));
        assertFalse(f.contains("colour ffedbb07"));
        // Health of 2000, above the 1500 maximum, brings in the absorption colour.
        assertTrue(Host.line("actionbar §c2000/1500❤     §b250/400✎ Mana").contains("colour ffedbb07"));
    }

    @Test
    void manaBar() {
        String f = lines("sidebar SKYBLOCK", BAR);
        assertTrue(f.contains("text \"250/400 §a+"));
        assertTrue(f.contains("colour ff55f2ea"));
        // A mana figure with no maximum leaves the mana bar undrawn, while health is still shown.
        f = Host.line("actionbar §c1000/1500❤     §b400✎ Mana");
        assertTrue(f.contains("text \"1000/1500") && !f.contains("colour ff55f2ea"));
    }

    @Test
    void defenseAndReduction() {
        String f = lines("sidebar SKYBLOCK", BAR);
        // 250 defense gives 250 / (250 + 100) = 71.4% damage reduction.
        assertTrue(f.contains("text \"71.4%\""));
        assertTrue(f.contains("text \"250\""));
    }

    @Test
    void blocksPerSecond() {
        mc.runTick();
        // One tick, then the player is moved 0.2 blocks from the origin, which reads as 0.2 × 20 =
        // 4.0 blocks a second.
        mc.thePlayer.setPosition(0.2, 0, 0);
        mc.frameLog.clear();
        mc.runFrame(0, 0, 1.0F);
        assertTrue(String.join("\n", mc.frameLog).contains("text \"4.0 B/s\""));
    }

    @Test
    void dungeonMapWithFacesAndDwarvenMapWithMarker() throws Exception {
        dungeon("F1", 50);
        ItemStack map = new ItemStack(Items.filled_map);
        // A filled map in hotbar slot 8 is the dungeon map's source.
        map.mapData = new MapData("map_7");
        mc.thePlayer.inventory.setInventorySlotContents(8, map);
        AbstractClientPlayer mate = new AbstractClientPlayer("§aMate");
        // From this world position the teammate's head is drawn at 46,46 on the map; the player's
        // own head is not drawn.
        mate.setPosition(97.5, 70, 97.5);
        mc.theWorld.spawnEntityInWorld(mate);
        String f = Host.line("tick 1");
        assertTrue(f.contains("map map_7"));
        assertTrue(f.contains("texture skins/§aMate at 46,46 size 8x8"));
        assertFalse(f.contains("texture skins/Player"));
        // With the map gone from the slot, the last map data is still drawn.
        mc.thePlayer.inventory.setInventorySlotContents(8, null);
        assertTrue(Host.line("tick 1").contains("map map_7"));
        mc.thePlayer.inventory.setInventorySlotContents(8, map);
        // Turning the Map setting off hides the map, and the setting is turned back on even if the
        // check fails.
        SolversTest.set("Map", false);
        try {
            assertFalse(Host.line("tick 1").contains("map map_7"));
        } finally {
            SolversTest.set("Map", true);
        }
        // DungeonMap keeps the last map data in a private field. It is cleared by reflection so
        // the Dwarven Mines check and later tests do not draw it.
        Field last = DungeonMap.class.getDeclaredField("lastMapData");
        last.setAccessible(true);
        last.set(DungeonMap.getMap(), null);

        Main.join(mc, "mc.hypixel.net");
        // In the Dwarven Mines area the dwarven map texture is drawn along with the player's own
        // head.
        f = lines("sidebar SKYBLOCK", "tab Area: Dwarven Mines", "tick 20");
        assertTrue(f.contains("texture hyclient/dwarvenmap.png"));
        assertTrue(f.contains("texture skins/Player"));
    }

    @Test
    void miningOverlayAndJerryTimer() {
        // These are an event score, commission tab lines and powders tab lines. The 20 ticks let
        // the overlay read them before the drawn frame is checked.
        lines("sidebar SKYBLOCK", "score Event: RAFFLE", "tab Area: Dwarven Mines", "tab §r§9§lCommissions§r", "tab §r Mithril Miner: §r§c50%§r",
                "tab §r Goblin Slayer: §r§aDONE§r", "tab §r Ice Walker: §r§c10%§r", "tab §r Star Sentry: §r§c0%§r", "tab §r§9§lPowders§r",
                "tab  Mithril: §r§2123,456§r", "tab  Gemstone: §r§d7,890§r", "tick 20");
        String f = Host.line("tick 1");
        assertTrue(f.contains("text \"§aEvent: RAFFLE\""));
        assertTrue(f.contains("text \"§aPowders: §2123,456 §8/ §d7,890\""));
        assertTrue(f.contains("text \"§r Mithril Miner: §r§c50%§r\""));

        Main.join(mc, "mc.hypixel.net");
        Client.getClient().currentArea = "";
        // A gift chat from a Jerry starts the next-Jerry countdown even with no area set.
        Host.line("chat §eYou received a gift from §aGreen Jerry§e!");
        assertTrue(Host.line("tick 1").contains("text \"Next jerry availble in: "));
        // The countdown and overlay lines are static, so they are cleared here for later tests.
        Mayors.nextAvailbleJerry = -1;
        Overlays.lines.clear();
    }

    @Test
    void scoreCalculator() {
        dungeon("F7", 50);
        // This is F7 at 50% cleared in 5 minutes, with 3 crypts, 1 death and 40% of secrets found.
        String f = lines("tab  Crypts: 3", "tab Deaths: (1)", "tab  Secrets Found: 20", "tab  Secrets Found: 40%");
        // 247 = skill 98 + speed 100 + explore 46 + bonus 3. Explore is 60 × 0.5 cleared + 40 ×
        // 0.4 found = 46, because F7 asks for all secrets.
        for (String s : new String[] {"Skill: §6§l98", "Speed: §6§l100", "Explore: §6§l46", "Bonus: §6§l3", "Rank: §5§lA", "Score: §6§l247"})
            assertTrue(f.contains("text \"§e" + s + "\""), s);
        SolversTest.set("ScoreCalculator", false);
        try {
            assertFalse(Host.line("tick 1").contains("§eScore: "));
        } finally {
            SolversTest.set("ScoreCalculator", true);
        }
    }

    @Test
    void speedScoreFollowsTheElapsedTimePastTheFloorsAllowance() {
        // 23m 20s is 1400 s; floor 1 allows 120 (floor 4 240), so 1280 s give 102 - 17/2900 * 1280 = 94
        assertTrue(dungeon("F1", 50, "23m 20s").contains("text \"§eSpeed: §6§l94\""));
        // 25m 20s is 1520 s, and less floor 4's 240 it leaves the same 1280 s, so the speed score
        // is again 94.
        assertTrue(dungeon("F4", 50, "25m 20s").contains("text \"§eSpeed: §6§l94\""));
    }

    @Test
    void rankBands() {
        dungeon("F7", 100);
        // With a full clear and all secrets found, only crypts and deaths move the score.
        lines("tab  Secrets Found: 50", "tab  Secrets Found: 100%");
        // 300 + crypts - 2 * deaths
        Object[][] rows = {{4, 2, "§6§lS+"}, {5, 3, "§e§lS"}, {4, 17, "§e§lS"}, {5, 18, "§5§lA"}, {4, 37, "§5§lA"}, {5, 38, "§a§lB"},
                {4, 72, "§a§lB"}, {5, 73, "§9§lC"}, {4, 102, "§9§lC"}, {5, 103, "§c§lD"}};
        // Each pair of rows brackets a band edge: 300 gives S+, 299 to 270 give S, 269 to 230 give
        // A, 229 to 160 give B, 159 to 100 give C, and 99 gives D.
        for (Object[] r : rows) {
            Host.line("tab  Crypts: " + r[0]);
            String f = Host.line("tab Deaths: (" + r[1] + ")");
            int score = 300 + (int) r[0] - 2 * (int) r[1];
            assertTrue(f.contains("§eScore: §6§l" + score + "\"") && f.contains("§eRank: " + r[2] + "\""), score + " " + r[2]);
        }
    }

    @Test
    void masterFloorsNeedAllSecretsLikeFloorSeven() {
        dungeon("F3", 100);
        // F3 needs only half the secrets, so explore is 60 + 40 × 0.4 / 0.5 = 92.
        assertTrue(lines("tab  Secrets Found: 20", "tab  Secrets Found: 40%").contains("Explore: §6§l92\""));
        // M3, like F7, needs every secret, so explore is 60 + 40 × 0.4 = 76.
        assertTrue(dungeon("M3", 100).contains("Explore: §6§l76\""));
    }

    @Test
    void slayerQuestBossAndKillCountSaved() {
        // The kill changes the live slayer JSON, so its bosses count is read first and then put
        // back and saved at the end.
        JsonObject zombie = SlayerManager.slayer.get("zombie").getAsJsonObject();
        int before = zombie.get("bosses").getAsInt();
        String f = lines("sidebar SKYBLOCK", "chat §5§l» §7Slay §c1,500 Combat XP §7worth of Zombies.");
        assertTrue(f.contains("text \"§2§lZombie slayer\"") && f.contains("text \"§a§lBosses: §7" + before + "\""));
        // The score line asking for the boss, followed by 20 ticks, brings up the spawn warning.
        assertTrue(lines("score §eSlay the boss!", "tick 20").contains("§c§lSLAYER BOSS SPAWNED!"));
        Host.line("chat   §6§lNICE! SLAYER BOSS SLAIN!§r");
        assertTrue(mc.chatLog.stream().anyMatch(l -> l.contains("§a§lzombie slayer killed in ")));
        // The kill is written to the slayer file straight away, one above the count read before.
        assertEquals(before + 1, Utils.getJsonFromFile(SlayerManager.get().file).getAsJsonObject("zombie").get("bosses").getAsInt());
        zombie.addProperty("bosses", before);
        SlayerManager.get().save();
    }

    @Test
    void slayerCountStartsFromAMissingBossesEntry() {
        JsonObject zombie = SlayerManager.slayer.get("zombie").getAsJsonObject();
        // The removed bosses value is kept for restoring. The overlay then shows 0 bosses, and the
        // first kill saves 1.
        int before = zombie.remove("bosses").getAsInt();
        String f = lines("sidebar SKYBLOCK", "chat §5§l» §7Slay §c1,500 Combat XP §7worth of Zombies.");
        assertTrue(f.contains("text \"§a§lTime: §70m 0s\"") && f.contains("text \"§a§lBosses: §70\""));
        Host.line("chat   §6§lNICE! SLAYER BOSS SLAIN!§r");
        assertEquals(1, Utils.getJsonFromFile(SlayerManager.get().file).getAsJsonObject("zombie").get("bosses").getAsInt());
        zombie.addProperty("bosses", before);
        SlayerManager.get().save();
    }

    @Test
    void slayerQuestOfATypeWithNoSavedEntryStartsFromNoBosses() {
        // With the spider entry removed, a spider quest still shows 0 bosses. The entry and the
        // overlay's static text and type are put back afterwards.
        JsonObject spider = SlayerManager.slayer.remove("spider").getAsJsonObject();
        try {
            String f = lines("sidebar SKYBLOCK", "chat §5§l» §7Slay §c1,500 Combat XP §7worth of Spiders.");
            assertTrue(f.contains("text \"§8§lSpider slayer\"") && f.contains("text \"§a§lBosses: §70\""));
        } finally {
            SlayerManager.slayer.add("spider", spider);
            SlayerOverlay.str = null;
            SlayerOverlay.type = null;
        }
    }

    /** An F4 dungeon with a ghast, and the Spirit Bear at x and z "at" with its health tag above it. */
    EntityPlayer spiritBear(double at, String health) {
        // A ghast is spawned along with the bear, and the tag one block above the bear carries the
        // health text.
        dungeon("F4", 50);
        mc.theWorld.spawnEntityInWorld(new EntityGhast());
        EntityPlayer bear = new EntityPlayer("Spirit Bear");
        bear.setPosition(at, 70, at);
        mc.theWorld.spawnEntityInWorld(bear);
        EntityArmorStand tag = new EntityArmorStand();
        tag.setPosition(at, 71, at);
        tag.setCustomNameTag("§cSpirit Bear §e" + health + "§c❤");
        mc.theWorld.spawnEntityInWorld(tag);
        return bear;
    }

    @Test
    void spiritBearStatus() {
        EntityPlayer bear = spiritBear(10, "3.7M");
        // The bow drop chat and the pickup title fill in Bow Drop and the name of the player who
        // picked it up.
        String f = lines("tick 1", "chat The Spirit Bow has dropped!", "title §aBob §epicked up the §aSpirit Bow§e!", "tick 1");
        for (String s : new String[] {"Alive: §aYes", "Health: §c3.7M❤", "Bow Drop: §aYes", "§aBob", "Thorn Hits: §a0"})
            assertTrue(f.contains("text \"" + s + "\""), s);
        // A hurt chat from Thorn counts one hit and sets Bow Drop back to No.
        f = Host.line("chat §c[BOSS] Thorn: It hurts...");
        assertTrue(f.contains("text \"Thorn Hits: §a1\"") && f.contains("text \"Bow Drop: §cNo\""));

        Main.join(mc, "mc.hypixel.net"); // the next run, with a bear of its own
        bear = spiritBear(30, "1M");
        f = lines("tick 1", "tick 1");
        assertTrue(f.contains("text \"Alive: §aYes\"") && f.contains("text \"Health: §c1M❤\""));
        // Marking the bear dead and removing it from both entity lists makes the status read
        // Alive: No.
        bear.isDead = true;
        mc.theWorld.loadedEntityList.remove(bear);
        mc.theWorld.playerEntities.remove(bear);
        assertTrue(Host.line("tick 1").contains("text \"Alive: §cNo\""));
        SpiritBearStatus m = (SpiritBearStatus) ModuleManager.getModuleManager().modules.stream().filter(x -> x instanceof SpiritBearStatus).findFirst().get();
        // The module keeps its bear, stand and picker between runs, so they are cleared for later
        // tests.
        m.bear = m.hpstand = null;
        SpiritBearStatus.picker = "§7None";
    }

    @Test
    void waterBoardAnswers() throws Exception {
        dungeon("F3", 50);
        // These place a sticky piston, a piston head and the blocks the water board reads. The
        // answer may take several ticks to appear, which the polling in waitFor allows for.
        mc.theWorld.setBlockState(new BlockPos(5, 54, 5), Blocks.sticky_piston);
        mc.theWorld.setBlockState(new BlockPos(10, 82, 10), Blocks.piston_head);
        mc.theWorld.setBlockState(new BlockPos(11, 78, 11), Blocks.gold_block);
        mc.theWorld.setBlockState(new BlockPos(9, 77, 9), Blocks.hardened_clay);
        Host.line("tick 20");
        assertTrue(waitFor("text \"§5Purple: §fQuartz, §eGold, §3Diamond, §cClay\"", true));
        // Once the sticky piston is removed, the test waits until the lever prompt is no longer
        // drawn.
        mc.theWorld.setBlockState(new BlockPos(5, 54, 5), Blocks.air);
        Host.line("tick 20");
        assertTrue(waitFor("Put down theese levers", false));
    }

    /**
     * Runs single ticks until the text's presence in the frame equals present, up to 100 ticks
     * with 20 ms sleeps between them. It returns false if that never happens.
     */
    private boolean waitFor(String text, boolean present) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (Host.line("tick 1").contains(text) == present) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    void bloodRoomStatusAndPartyHandedBack() {
        dungeon("F1", 50);
        // The blood door chat switches the status line to Blood Opened.
        assertTrue(Host.line("chat §r§cThe §r§c§lBLOOD DOOR§r§c has been opened!§r").contains("text \"§c§lBlood Opened!\""));
        Host.line("chat The party was transferred to [MVP] ExamplePlayer by Bob");
        // When the party is transferred to the player, it is handed straight back to whoever
        // transferred it.
        assertEquals("/party transfer Bob", mc.sentLog.get(mc.sentLog.size() - 1));
        // The status is static, so it is set back to its starting text.
        BloodRoomStatus.status = "Open Blood!";
    }

    @Test
    void secretsDisplay() {
        String f = dungeon("F1", 50);
        assertTrue(f.contains("item chest at") && f.contains("text \"§f3/7 Secrets\""));
        // An empty action bar gives no secrets count, and None is drawn instead.
        assertTrue(Host.line("actionbar ").contains("text \"§fNone\""));
    }

    @Test
    void itemCooldownShownUntilItEnds() throws Exception {
        // The lore gives the item's right-click ability a 1 s cooldown.
        ItemStack aote = Host.stack("diamond_sword", "{display:{Name:\"§9Aspect of the End\",Lore:[0:\"§6Item Ability: Instant Transmission §e§lRIGHT CLICK\",1:\"§8Cooldown: §a1s\"]}}");
        mc.thePlayer.inventory.setInventorySlotContents(0, aote);
        new PlayerEvent(mc.thePlayer, PlayerEventType.RIGHT_CLICK_AIR, null).run();
        assertTrue(Host.line("tick 1").contains("text \"§9Aspect of the End\""));
        // After 1.1 s and two ticks the cooldown has ended, so the item is no longer listed.
        Thread.sleep(1100);
        Host.line("tick 1");
        assertFalse(Host.line("tick 1").contains("Aspect of the End"));
        mc.thePlayer.inventory.setInventorySlotContents(0, new ItemStack(Item.getByNameOrId("stick")));
        new ItemCooldowns().playerEvent(new PlayerEvent(mc.thePlayer, PlayerEventType.RIGHT_CLICK_AIR, null));
    }
}
