// Stand-in for the Discord RPC library's DiscordRPC: no Discord connection. The ready callback
// fires on the first callback run after initialize, the last presence sent is kept for
// getPresence, and each callback run sleeps 50 ms so a polling loop does not spin.
package net.arikia.dev.drpc;

import net.arikia.dev.drpc.callbacks.ReadyCallback;

public class DiscordRPC {

    private static DiscordEventHandlers handlers;
    private static boolean initialized;
    private static boolean readySent;
    private static DiscordRichPresence presence;

    /**
     * The application id and autoRegister are ignored here; the library uses them to connect to
     * the Discord client.
     */
    public static synchronized void discordInitialize(String applicationId, DiscordEventHandlers eventHandlers, boolean autoRegister) {
        handlers = eventHandlers;
        initialized = true;
        readySent = false;
    }

    public static void discordRunCallbacks() {
        ReadyCallback ready = null;
        synchronized (DiscordRPC.class) {
            if (initialized && !readySent) {
                readySent = true;
                if (handlers != null) {
                    ready = handlers.ready;
                }
            }
        }
        if (ready != null) {
            // The user is always id 0 named Player here, whereas the library passes the Discord
            // user who is signed in.
            ready.apply(new DiscordUser("0", "Player"));
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized void discordUpdatePresence(DiscordRichPresence newPresence) {
        presence = newPresence;
    }

    public static synchronized void discordShutdown() {
        initialized = false;
        readySent = false;
        handlers = null;
    }

    /** The last presence passed to discordUpdatePresence, or null if none was. */
    public static synchronized DiscordRichPresence getPresence() {
        return presence;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
