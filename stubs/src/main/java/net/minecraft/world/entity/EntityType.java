// Stand-in for Minecraft's EntityType, for the stand-in host in stubs/.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public class EntityType<T extends Entity> {
    public EntityType(String id) {
        BuiltInRegistries.f_256780_.register(id, this);
    }
}
