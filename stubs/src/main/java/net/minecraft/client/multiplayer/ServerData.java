// Stand-in for Minecraft 1.8.9's ServerData: the server the client joined.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String serverName;
    public String serverIP;

    /**
     * The lan flag is ignored here.
     */
    public ServerData(String name, String ip, boolean lan) {
        this.serverName = name;
        this.serverIP = ip;
    }
}
