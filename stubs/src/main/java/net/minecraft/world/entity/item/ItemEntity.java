// Stand-in for Minecraft's ItemEntity, for the stand-in host in stubs/.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = new EntityType<>("item");
    private final ItemStack stack;

    /**
     * Takes no position arguments, while Minecraft's constructor places the item at given
     * coordinates.
     */
    public ItemEntity(Level level, ItemStack stack) {
        super(TYPE, level);
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }
}
