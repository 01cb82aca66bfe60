// Stand-in for Minecraft's Block, for the stand-in host in stubs/.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final int lightEmission;
    private final BlockState defaultState = new BlockState(this);

    /**
     * Registers itself on construction, while Minecraft registers blocks separately.
     */
    public Block(String id, int lightEmission) {
        this.lightEmission = lightEmission;
        BuiltInRegistries.f_256975_.register(id, this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
