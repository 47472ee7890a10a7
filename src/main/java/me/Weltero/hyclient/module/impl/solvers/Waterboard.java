package me.Weltero.hyclient.module.impl.solvers;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.TimerEvent;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/**
 * HUD module that shows which levers to pull in the dungeon water board puzzle. The puzzle layout
 * is read from nearby blocks.
 */
public class Waterboard extends Module {
    public Waterboard() {
        super("Waterboard", true);
    }
    /**
     * Written by the background scan and read by render.
     */
    static boolean prevInWaterRoom = false;
    static boolean inWaterRoom = false;
    static String  waterAnswers = null;
    @Event
    public void onTick(TimerEvent event) {

        Minecraft mc = Minecraft.getMinecraft();
        EntityPlayerSP player = mc.thePlayer;
        World world = mc.theWorld;

        // Scans at most once every 20 ticks.
        if (event.getTicks() % 20 == 0) {
            if (Settings.getSettings().getSetting("Waterboard").getBoolean()) {
                if (Client.getClient().isInDungeon()) {
                    if (world == null || player == null) {
                        return;
                    }
                    // Each scan runs on a new thread, using the world and player captured when
                    // this tick fired.
                    new Thread(() -> {
                        // The previous result lets the variant be worked out only on the scan that
                        // first finds the room.
                        prevInWaterRoom = inWaterRoom;
                        inWaterRoom = false;
                        boolean foundPiston = false;
                        // First test: a sticky piston at y 54 within 13 blocks on x and z. Without
                        // one, the answers are cleared and inWaterRoom stays false.
                        for (int x = (int) (player.posX - 13); x <= player.posX + 13; x++) {
                            for (int z = (int) (player.posZ - 13); z <= player.posZ + 13; z++) {
                                BlockPos blockPos = new BlockPos(x, 54, z);
                                if (world.getBlockState(blockPos).getBlock() == Blocks.sticky_piston) {
                                    foundPiston = true;
                                    break;
                                }
                            }
                            if (foundPiston) {
                                break;
                            }
                        }
                        if (!foundPiston) {
                            waterAnswers = null;
                            return;
                        }

                        // Second test: a piston head at y 82 within 25 blocks marks the room.
                        for (int x = (int) (player.posX - 25); x <= player.posX + 25; x++) {
                            for (int z = (int) (player.posZ - 25); z <= player.posZ + 25; z++) {
                                BlockPos blockPos = new BlockPos(x, 82, z);
                                if (world.getBlockState(blockPos).getBlock() == Blocks.piston_head) {
                                    inWaterRoom = true;
                                    // Later scans inside the room keep the stored text and do not
                                    // recompute it.
                                    if (!prevInWaterRoom) {
                                        // Find the varient
                                        boolean foundGold = false;
                                        boolean foundClay = false;
                                        boolean foundEmerald = false;
                                        boolean foundQuartz = false;
                                        boolean foundDiamond = false;

                                        // The box spans x and z plus or minus 1 at y 77 to 78, so
                                        // it holds 18 blocks.
                                        BlockPos scan1 = new BlockPos(x + 1, 78, z + 1);
                                        BlockPos scan2 = new BlockPos(x - 1, 77, z - 1);
                                        Iterable<BlockPos> blocks = BlockPos.getAllInBox(scan1, scan2);

                                        for (BlockPos puzzleBlockPos : blocks) {
                                            final Block block = world.getBlockState(puzzleBlockPos).getBlock();
                                            if (block == Blocks.gold_block) {
                                                foundGold = true;
                                            }
                                            else if (block == Blocks.hardened_clay) {
                                                foundClay = true;
                                            }
                                            else if (block == Blocks.emerald_block) {
                                                foundEmerald = true;
                                            }
                                            else if (block == Blocks.quartz_block) {
                                                foundQuartz = true;
                                            }
                                            else if (block == Blocks.diamond_block) {
                                                foundDiamond = true;
                                            }
                                        }
                                        int variant = 0;

                                        String blue, green, red, purple, orange;
                                        // The first matching pair wins. For example, gold, clay
                                        // and quartz together give 1, not 4. No match leaves 0, so
                                        // every colour shows the error text.
                                        if (foundGold && foundClay) variant = 1;
                                        else if (foundEmerald && foundQuartz) variant = 2;
                                        else if (foundQuartz && foundDiamond) variant = 3;
                                        else if (foundGold && foundQuartz) variant = 4;

                                        // Store answers
                                        purple = "§cError detecting water puzzle variant.";
                                        orange = "§cError detecting water puzzle variant.";
                                        blue = "§cError detecting water puzzle variant.";
                                        green = "§cError detecting water puzzle variant.";
                                        red = "§cError detecting water puzzle variant.";
                                        switch (variant) {
                                            case 1: {
                                                purple = "§fQuartz, §eGold, §3Diamond, §cClay";
                                                orange = "§eGold, §8Coal, §aEmerald";
                                                blue = "§fQuartz, §eGold, §aEmerald, §cClay";
                                                green = "§aEmerald";
                                                red = "§7None";
                                                break;
                                            }
                                            case 2: {
                                                purple = "§8Coal";
                                                orange = "§fQuartz, §eGold, §aEmerald, §cClay";
                                                blue = "§fQuartz, §3Diamond, §aEmerald";
                                                green = "§fQuartz, §aEmerald";
                                                red = "§fQuartz, §8Coal, §aEmerald";
                                                break;
                                            }
                                            case 3: {
                                                purple = "§fQuartz, §eGold, §3Diamond";
                                                orange = "§aEmerald";
                                                blue = "§fQuartz, §3Diamond";
                                                green = "§7None";
                                                red = "§eGold, §aEmerald";
                                                break;
                                            }
                                            case 4: {
                                                purple = "§fQuartz, §eGold, §aEmerald, §cClay";
                                                orange = "§eGold, §8Coal";
                                                blue = "§fQuartz, §eGold, §8Coal, §aEmerald, §cClay";
                                                green = "§eGold, §aEmerald";
                                                red = "§eGold, §3Diamond, §aEmerald, §cClay";
                                                break;
                                            }
                                        }

                                        // Five lines joined by newlines. render splits them and
                                        // draws one per font line.
                                        waterAnswers = "§aPut down theese levers:\n" +
                                                "§5Purple: " + purple + "\n" +
                                                "§6Orange: " + orange + "\n" +
                                                "§9Blue: " + blue + "\n" +
                                                "§aGreen: " + green + "\n" +
                                                "§cRed: " + red;
                                        // Ends the thread at the first piston head that starts the
                                        // room.
                                        return;
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }
    @Override
    public void render(Position pos) {
        // Nothing is drawn until a scan finds the room. A scan without a sticky piston clears the
        // text again.
        if (waterAnswers != null) {
            int i = 0;
            int x = pos.getX();
            int y = pos.getY();
            for (String s : waterAnswers.split("\n")) {
                mc.fontRendererObj.drawString(s, x, y + i * mc.fontRendererObj.FONT_HEIGHT, -1);
                i++;
            }
        }
    }
    @Override
    public void renderMenu(Position pos) {
        // Fixed sample text, the same as variant 4, so the element can be placed in the menu.
        String str = "§aPut down theese levers:\n" +
                "§5Purple: §fQuartz, §eGold, §aEmerald, §cClay\n" +
                "§6Orange: §eGold, §8Coal\n" +
                "§9Blue: §fQuartz, §eGold, §8Coal, §aEmerald, §cClay\n" +
                "§aGreen: §eGold, §aEmerald\n" +
                "§cRed: §eGold, §3Diamond, §aEmerald, §cClay";
        int i = 0;
        int x = pos.getX();
        int y = pos.getY();
        for (String s : str.split("\n")) {
            mc.fontRendererObj.drawString(s, x, y + i * mc.fontRendererObj.FONT_HEIGHT, -1);
            i++;
        }
    }

    @Override
    public int getWidth() {
        return 200;
    }

    @Override
    public int getHeight() {
        // Fits six lines: the header plus the five colours.
        return mc.fontRendererObj.FONT_HEIGHT * 6;
    }
}
