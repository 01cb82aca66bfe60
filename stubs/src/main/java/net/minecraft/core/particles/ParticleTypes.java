// Stand-in for Minecraft's ParticleTypes, for the stand-in host in stubs/.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123762_ = "f_123762_";
    public static final String f_123792_ = "f_123792_";
}
