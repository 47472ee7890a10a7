// Stand-in for the Discord RPC library's ReadyCallback: called once the connection is ready.
package net.arikia.dev.drpc.callbacks;

import net.arikia.dev.drpc.DiscordUser;

public interface ReadyCallback {

    void apply(DiscordUser user);
}
