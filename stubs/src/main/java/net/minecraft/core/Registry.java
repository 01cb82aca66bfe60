// Stand-in for Minecraft's Registry, for the stand-in host in stubs/.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public void register(String path, T thing) {
        ids.put(thing, new ResourceLocation("minecraft", path));
    }

    public ResourceLocation m_7981_(T thing) {
        return ids.get(thing);
    }
}
