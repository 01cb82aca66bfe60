// Stand-in for Minecraft's MobEffect, for the stand-in host in stubs/.
package net.minecraft.world.effect;

public class MobEffect {
}
