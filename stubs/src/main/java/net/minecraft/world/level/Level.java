// Stand-in for Minecraft's Level, for the stand-in host in stubs/.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    // How dark the sky is: 0 by day, 11 at night.
    public int skyDarken;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block.m_49966_());
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * Always true here, while Minecraft reports whether the chunk is loaded.
     */
    public boolean m_46805_(BlockPos pos) {
        return true;
    }

    // Block light: the largest emission less the Manhattan distance over the light-giving blocks.
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // The layer and any occlusion are ignored, unlike Minecraft, whose light spreads around
        // opaque blocks.
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos at = block.getKey();
            int distance = Math.abs(at.x() - pos.x()) + Math.abs(at.y() - pos.y()) + Math.abs(at.z() - pos.z());
            light = Math.max(light, block.getValue().m_60734_().lightEmission - distance);
        }
        return light;
    }

    public int m_7445_() {
        return skyDarken;
    }

    /**
     * Tests each entity's position, while Minecraft tests whether entity bounding boxes intersect
     * the box.
     */
    public <T> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.m_20182_())) found.add(type.cast(entity));
        }
        return found;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) entity.tick();
    }
}
