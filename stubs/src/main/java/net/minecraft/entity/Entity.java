// Stand-in for Minecraft 1.8.9's Entity: position, motion and name of a thing in the world.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class Entity {
    public double posX, posY, posZ;
    public double lastTickPosX, lastTickPosY, lastTickPosZ;
    public double motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch;
    public boolean isDead;
    public int ticksExisted;
    private String customName = "";
    private UUID uuid = UUID.randomUUID();

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public void onUpdate() {
        lastTickPosX = posX;
        lastTickPosY = posY;
        lastTickPosZ = posZ;
        ticksExisted++;
    }

    public void setCustomNameTag(String name) { customName = name; }

    /**
     * With no custom name this gives empty text, where the game gives the entity type's name.
     */
    public IChatComponent getDisplayName() { return new ChatComponentText(customName); }

    public UUID getUniqueID() { return uuid; }

    public BlockPos getPosition() { return new BlockPos(posX, posY + 0.5D, posZ); }

    public double getDistance(double x, double y, double z) {
        return Math.sqrt((posX - x) * (posX - x) + (posY - y) * (posY - y) + (posZ - z) * (posZ - z));
    }

    public float getDistanceToEntity(Entity e) {
        return (float) getDistance(e.posX, e.posY, e.posZ);
    }
}
