// Stand-in for the Minecraft 1.8.9 client as this code patches it. Nothing is drawn: each
// drawing call adds a line to frameLog; what the chat shows and what the player sends are kept in
// chatLog and sentLog. startGame, runTick, runFrame and shutdown hold the patched game-loop hooks.
package net.minecraft.client;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.util.events.impl.RenderEvent;
import me.Weltero.hyclient.util.events.impl.gui.GuiEvent;
import me.Weltero.hyclient.util.events.impl.gui.GuiEventType;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Session;
import net.minecraft.util.Timer;
import net.minecraft.world.World;

public class Minecraft {
    private static Minecraft theMinecraft;

    public final List<String> frameLog = Collections.synchronizedList(new ArrayList<>());
    public final List<String> chatLog = Collections.synchronizedList(new ArrayList<>());
    public final List<String> sentLog = Collections.synchronizedList(new ArrayList<>());

    public int displayWidth = 854;
    public int displayHeight = 480;
    public EntityPlayerSP thePlayer;
    public World theWorld;
    public GuiScreen currentScreen;
    public Session session = new Session("Player", "", "0", "legacy");
    public FontRenderer fontRendererObj = new FontRenderer();
    public GuiIngame ingameGUI = new GuiIngame();
    public GameSettings gameSettings = new GameSettings();
    public Timer timer = new Timer(20.0F);
    public EntityRenderer entityRenderer = new EntityRenderer();
    private final RenderItem renderItem = new RenderItem();
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    private ServerData currentServerData;

    public Minecraft() {
        theMinecraft = this;
    }

    public static Minecraft getMinecraft() {
        // Unlike 1.8.9, which returns null before the client is built, this makes one on first
        // use.
        if (theMinecraft == null) new Minecraft();
        return theMinecraft;
    }

    /** Adds one line to the frame log: what would be drawn and where. */
    public static void log(String line) {
        getMinecraft().frameLog.add(line);
    }

    public void startGame() {
        // Half the display size, as if the GUI scale were always 2; 1.8.9 takes the size from
        // ScaledResolution.
        GuiScreen.width = displayWidth / 2;
        GuiScreen.height = displayHeight / 2;
        Client.getClient().init();
        Client.getClient().start();
    }

    public void runTick() {
        if (thePlayer != null) {
            thePlayer.onUpdate();
            Client.getClient().tickIG();
        } else Client.getClient().tickNotIG();
    }

    /** One frame: the world pass, the in-game overlay, then the open screen. */
    public void runFrame(int mouseX, int mouseY, float partialTicks) {
        if (theWorld != null) {
            new RenderEvent(RenderEvent.RenderType.WORLD, partialTicks).run();
            ingameGUI.renderGameOverlay(partialTicks);
        }
        if (currentScreen != null) currentScreen.drawScreen(mouseX, mouseY, partialTicks);
    }

    public void shutdown() {
        Client.getClient().stop();
    }

    public void displayGuiScreen(GuiScreen screen) {
        if (currentScreen != null) currentScreen.onGuiClosed();
        currentScreen = screen;
        // A null screen stays null here; 1.8.9 swaps in the main menu when no world is loaded, or
        // the game-over screen when the player is dead.
        if (screen != null) {
            screen.setWorldAndResolution(this, displayWidth / 2, displayHeight / 2);
            new GuiEvent(GuiEventType.INIT_GUI, screen).run();
        }
    }

    public Session getSession() { return session; }

    public ServerData getCurrentServerData() { return currentServerData; }

    public void setServerData(ServerData data) { currentServerData = data; }

    /**
     * Always false here; 1.8.9 checks for a running integrated server.
     */
    public boolean isSingleplayer() { return false; }

    public Proxy getProxy() { return Proxy.NO_PROXY; }

    public SoundHandler getSoundHandler() { return soundHandler; }

    public TextureManager getTextureManager() { return textureManager; }

    public RenderItem getRenderItem() { return renderItem; }
}
