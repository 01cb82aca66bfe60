// Stand-in for Minecraft's LightLayer, for the stand-in host in stubs/.
package net.minecraft.world.level;

public enum LightLayer {
    BLOCK
}
