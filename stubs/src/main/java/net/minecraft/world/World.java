// Stand-in for Minecraft 1.8.9's World: the blocks set by a run or a test, the loaded entities and
// tile entities, and the scoreboard.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.base.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;

public class World {
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    public List<Entity> loadedEntityList = new ArrayList<>();
    public List<EntityPlayer> playerEntities = new ArrayList<>();
    public List<TileEntity> loadedTileEntityList = new ArrayList<>();

    public Scoreboard getScoreboard() { return scoreboard; }

    public IBlockState getBlockState(BlockPos pos) {
        return new IBlockState(blocks.getOrDefault(pos, Blocks.air));
    }

    public void setBlockState(BlockPos pos, Block block) {
        blocks.put(pos, block);
    }

    /**
     * Every entity is added here; 1.8.9 returns a boolean and can refuse a non-player entity whose
     * chunk is not loaded.
     */
    public void spawnEntityInWorld(Entity e) {
        loadedEntityList.add(e);
        if (e instanceof EntityPlayer) playerEntities.add((EntityPlayer) e);
    }

    public <T extends Entity> List<T> getEntities(Class<? extends T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : loadedEntityList) if (type.isInstance(e) && filter.apply(type.cast(e))) found.add(type.cast(e));
        return found;
    }
}
