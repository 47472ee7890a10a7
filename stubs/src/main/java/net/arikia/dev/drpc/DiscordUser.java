// Stand-in for the Discord RPC library's DiscordUser: the user passed to the ready callback.
package net.arikia.dev.drpc;

public class DiscordUser {

    /**
     * No discriminator or avatar here, unlike the library's user.
     */
    public String userId;
    public String username;

    public DiscordUser(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }
}
