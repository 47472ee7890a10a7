// Stand-in for Minecraft 1.8.9's map data: 128x128 colour indexes.
package net.minecraft.world.storage;

public class MapData {
    public String mapName;
    public byte[] colors = new byte[16384];

    public MapData(String mapName) {
        this.mapName = mapName;
    }
}
