// Stand-in for Minecraft's Item, for the stand-in host in stubs/.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    public Item(String id) {
        BuiltInRegistries.f_257033_.register(id, this);
    }
}
