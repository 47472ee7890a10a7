// Stand-in for Minecraft 1.8.9's NBTException: the text could not be read as NBT.
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message) {
        super(message);
    }
}
