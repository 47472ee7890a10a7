// Stand-in for Minecraft 1.8.9's tile entity: a block with data at a position.
package net.minecraft.tileentity;

import net.minecraft.util.BlockPos;

public class TileEntity {
    private BlockPos pos;

    public TileEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }
}
