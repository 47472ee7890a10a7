// Stand-in for Mojang authlib's UserType: the kind of account, with its session name.
package com.mojang.authlib;

public enum UserType {
    LEGACY("legacy"),
    MOJANG("mojang");

    private final String name;

    UserType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
