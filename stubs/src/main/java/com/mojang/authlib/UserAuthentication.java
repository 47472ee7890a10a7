// Stand-in for Mojang authlib's UserAuthentication: an offline sign-in. logIn refuses an empty
// username or password; otherwise the profile is the offline profile of the username and the
// token is made from its UUID.
package com.mojang.authlib;

import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.util.UUIDTypeAdapter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UserAuthentication {

    private String username;
    private String password;
    private GameProfile profile;
    private String token;

    /**
     * The agent argument is ignored.
     */
    public UserAuthentication(Agent agent) {
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Unlike authlib, no server is asked: any non-empty password passes. The exception thrown is
     * the base AuthenticationException rather than authlib's InvalidCredentialsException.
     */
    public void logIn() throws AuthenticationException {
        if (username == null || username.isEmpty()) {
            throw new AuthenticationException("Invalid username");
        }
        if (password == null || password.isEmpty()) {
            throw new AuthenticationException("Invalid password");
        }
        // The UUID is built from the username alone, so the same name always gets the same profile
        // id and token.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
        profile = new GameProfile(id, username);
        token = "token-" + UUIDTypeAdapter.fromUUID(id);
    }

    public void logOut() {
        profile = null;
        token = null;
    }

    public GameProfile getSelectedProfile() {
        return profile;
    }

    public String getAuthenticatedToken() {
        return token;
    }

    /**
     * This stub always gives MOJANG, even before logIn or after logOut. authlib's implementation
     * gives null when not logged in.
     */
    public UserType getUserType() {
        return UserType.MOJANG;
    }
}
