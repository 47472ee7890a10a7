// Stand-in for Minecraft 1.8.9's chest tile entity.
package net.minecraft.tileentity;

import net.minecraft.util.BlockPos;

public class TileEntityChest extends TileEntity {
    public TileEntityChest(BlockPos pos) {
        super(pos);
    }
}
