/*
 * Kinds of click a PlayerEvent reports; only the left click is limited to blocks.
 */
package me.Weltero.hyclient.util.events.impl.player;

public enum PlayerEventType {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, RIGHT_CLICK_ENTITY
}
