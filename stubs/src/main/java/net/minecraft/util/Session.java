// Stand-in for Minecraft 1.8.9's Session: who the client is logged in as.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;
import com.mojang.util.UUIDTypeAdapter;

public class Session {
    private final String username, playerID, token, sessionType;

    public Session(String username, String playerID, String token, String sessionType) {
        this.username = username;
        this.playerID = playerID;
        this.token = token;
        this.sessionType = sessionType;
    }

    public String getUsername() { return username; }
    public String getPlayerID() { return playerID; }
    public String getToken() { return token; }
    /**
     * Minecraft returns a Session.Type parsed from the string; this returns the raw string.
     */
    public String getSessionType() { return sessionType; }

    public GameProfile getProfile() {
        try {
            return new GameProfile(UUIDTypeAdapter.fromString(playerID), username);
        } catch (IllegalArgumentException e) {
            return new GameProfile(null, username);
        }
    }
}
