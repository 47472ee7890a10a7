// Stand-in for OpenAuth's MicrosoftAuthenticator: an offline Microsoft sign-in. Empty credentials
// are refused; otherwise the profile is the offline profile of the login and the access token is
// made from its id.
package fr.litarvan.openauth.microsoft;

import fr.litarvan.openauth.microsoft.model.response.MinecraftProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MicrosoftAuthenticator {

    public MicrosoftAuthResult loginWithCredentials(String login, String password) throws MicrosoftAuthenticationException {
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            throw new MicrosoftAuthenticationException("Missing login or password");
        }
        // Any non-empty password passes here, unlike OpenAuth, which checks it with Microsoft.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + login).getBytes(StandardCharsets.UTF_8));
        String plainId = id.toString().replace("-", "");
        return new MicrosoftAuthResult(new MinecraftProfile(plainId, login), "ms-token-" + plainId);
    }
}
