// Stand-in for Mojang authlib's Agent: names the game a sign-in is for.
package com.mojang.authlib;

public class Agent {

    /**
     * authlib's Agent also carries a version number, which this stub leaves out.
     */
    public static final Agent MINECRAFT = new Agent("Minecraft");

    private final String name;

    private Agent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
