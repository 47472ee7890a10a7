/*
 * Event carrying the player who clicked, the kind of click and the block clicked; all three are
 * fixed at construction.
 */
package me.Weltero.hyclient.util.events.impl.player;

import me.Weltero.hyclient.util.events.Eventt;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;

/**
 * Fired by the host when the player clicks. The block is null for a click in the air or on an
 * entity.
 */
public class PlayerEvent extends Eventt {
    private EntityPlayer player;
    private PlayerEventType type;
    /**
     * Check getType before reading this, because two of the four click types carry no block.
     */
    private BlockPos eventBlock;

    public PlayerEvent(EntityPlayer player, PlayerEventType type, BlockPos eventBlock) {
        this.player = player;
        this.type = type;
        this.eventBlock = eventBlock;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    public PlayerEventType getType() {
        return type;
    }

    public BlockPos getEventBlock() {
        return eventBlock;
    }
}
