// Stand-in for Minecraft's MobEffects, for the stand-in host in stubs/.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect();
}
