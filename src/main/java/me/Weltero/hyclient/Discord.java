/*
 * Keeps a Discord Rich Presence status for the client. initDiscord registers a ready handler that
 * records the start time and starts a thread that pumps callbacks until stopDiscord clears
 * started. onTick, called from Client's tick methods, picks a line for Skyblock, a server,
 * singleplayer or the menus, and setLine sends it only when it changed. Every public method except
 * getDiscord returns at once on macOS.
 */
package me.Weltero.hyclient;

import net.arikia.dev.drpc.DiscordEventHandlers;
import net.arikia.dev.drpc.DiscordRPC;
import net.arikia.dev.drpc.DiscordRichPresence;
import net.arikia.dev.drpc.DiscordUser;
import net.arikia.dev.drpc.callbacks.ReadyCallback;
import net.minecraft.client.Minecraft;

public class Discord {

    long start = -1;
    /**
     * volatile so the callback thread sees the false written by stopDiscord; it starts as true, so
     * the loop runs as soon as initDiscord launches it.
     */
    volatile boolean started = true;
    String currentLine = "";

    private static Discord discord = new Discord();

    public static Discord getDiscord() {
        return discord;
    }

    public void initDiscord() {
        if(System.getProperty("os.name").toLowerCase().contains("mac")) return;
        DiscordEventHandlers handlers = new DiscordEventHandlers.Builder().setReadyEventHandler(new ReadyCallback() {
            @Override
            public void apply(DiscordUser user) {
                // Until the ready callback has run, start stays -1 and the presences sent carry
                // that timestamp.
                start = System.currentTimeMillis();
            }
        }).build();
        DiscordRPC.discordInitialize("YOUR_DISCORD_APP_ID", handlers, true);

        new Thread() {
            @Override
            public void run() {
                while (started) DiscordRPC.discordRunCallbacks();
            }
        }.start();
    }

    public void stopDiscord() {
        if(System.getProperty("os.name").toLowerCase().contains("mac")) return;
        started = false;
        DiscordRPC.discordShutdown();
    }

    private void setLine(String line) {
        DiscordRichPresence.Builder builder = new DiscordRichPresence.Builder(line);
        builder.setBigImage("imagebig", "HyClient - Skyblock Client");
        builder.setDetails("Using HyClient v" + Client.getClient().getVersion());
        // Reads the session profile name on every call, so the session must have a profile.
        builder.setSmallImage("steve", Minecraft.getMinecraft().getSession().getProfile().getName());
        builder.setStartTimestamps(start);
        // only push the presence when the line changed
        if(!line.equals(currentLine)) {
            DiscordRPC.discordUpdatePresence(builder.build());
            currentLine = line;
        }
    }

    public void onTick() {
        if(System.getProperty("os.name").toLowerCase().contains("mac")) return;
        if(Client.getClient().isOnSkyblock()) setLine("Playing Skyblock");
        else if(Minecraft.getMinecraft().getCurrentServerData() != null) setLine("On " + Minecraft.getMinecraft().getCurrentServerData().serverIP);
        else if(Minecraft.getMinecraft().isSingleplayer()) setLine("Playing singleplayer");
        else setLine("In menus");
    }
}
