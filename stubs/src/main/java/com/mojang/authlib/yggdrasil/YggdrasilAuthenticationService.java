// Stand-in for Mojang authlib's YggdrasilAuthenticationService: hands out offline
// UserAuthentication objects; nothing goes over the network.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.Agent;
import com.mojang.authlib.UserAuthentication;
import java.net.Proxy;

public class YggdrasilAuthenticationService {

    /**
     * Both arguments are ignored here; the real service uses them for its requests.
     */
    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
    }

    public UserAuthentication createUserAuthentication(Agent agent) {
        return new UserAuthentication(agent);
    }
}
