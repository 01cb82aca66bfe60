// Stand-in for Minecraft's ServerLevel, for the stand-in host in stubs/.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    // Particles sent, as "type xcount"; nothing is drawn.
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        server.m_129785_().add(this);
    }

    public Iterable<Entity> m_8583_() {
        return entities;
    }

    public int m_8767_(Object type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type + " x" + count);
        return count;
    }
}
