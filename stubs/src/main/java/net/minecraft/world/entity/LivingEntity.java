// Stand-in for Minecraft's LivingEntity, for the stand-in host in stubs/.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offHand = ItemStack.EMPTY;
    public boolean baby;
    // Ticks left of each effect.
    public final Map<MobEffect, Integer> effects = new HashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        effects.replaceAll((effect, ticks) -> ticks - 1);
        effects.values().removeIf(ticks -> ticks <= 0);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public boolean m_6162_() {
        return baby;
    }

    /**
     * Keeps only the duration and replaces any existing entry; Minecraft also tracks the amplifier
     * and can refuse an effect by returning false.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect, effect.duration);
        return true;
    }
}
