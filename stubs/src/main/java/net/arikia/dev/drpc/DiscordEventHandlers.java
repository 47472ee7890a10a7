// Stand-in for the Discord RPC library's DiscordEventHandlers: the callbacks given to
// DiscordRPC.discordInitialize, made with its Builder.
package net.arikia.dev.drpc;

import net.arikia.dev.drpc.callbacks.ReadyCallback;

public class DiscordEventHandlers {

    /**
     * Only the ready callback exists here; the library also has disconnected, errored, join game,
     * spectate game and join request handlers.
     */
    public ReadyCallback ready;

    public static class Builder {

        private final DiscordEventHandlers handlers = new DiscordEventHandlers();

        public Builder setReadyEventHandler(ReadyCallback ready) {
            handlers.ready = ready;
            return this;
        }

        public DiscordEventHandlers build() {
            return handlers;
        }
    }
}
