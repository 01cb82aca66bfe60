// Stand-in for Minecraft's Blocks, for the stand-in host in stubs/.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", 0);
    public static final Block f_50081_ = new Block("torch", 14);
}
