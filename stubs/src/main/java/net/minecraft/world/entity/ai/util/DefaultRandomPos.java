// Stand-in for Minecraft's DefaultRandomPos, for the stand-in host in stubs/.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        return m_148407_(mob, horizontal, vertical, null);
    }

    // A random spot on flat ground within the range, on the far side from awayFrom when given; null after ten tries.
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        RandomSource random = mob.m_217043_();
        Vec3 from = mob.m_20182_();
        for (int tries = 0; tries < 10; tries++) {
            int dx = (int) (random.m_188500_() * (2 * horizontal + 1)) - horizontal;
            int dz = (int) (random.m_188500_() * (2 * horizontal + 1)) - horizontal;
            Vec3 spot = Vec3.m_82539_(mob.m_20183_().m_7918_(dx, 0, dz));
            Vec3 step = spot.m_82546_(from);
            if (awayFrom == null || step.f_82479_ * (from.f_82479_ - awayFrom.f_82479_) + step.f_82481_ * (from.f_82481_ - awayFrom.f_82481_) > 0) {
                return spot;
            }
        }
        return null;
    }
}
