// Stand-in for Minecraft's AABB, for the stand-in host in stubs/.
package net.minecraft.world.phys;

public class AABB {
    private final Vec3 min;
    private final Vec3 max;

    public AABB(Vec3 min, Vec3 max) {
        this.min = min;
        this.max = max;
    }

    public AABB m_82400_(double grow) {
        return new AABB(min.m_82520_(-grow, -grow, -grow), max.m_82520_(grow, grow, grow));
    }

    /**
     * The max faces count as inside here, while Minecraft's contains excludes them.
     */
    public boolean contains(Vec3 p) {
        return p.f_82479_ >= min.f_82479_ && p.f_82479_ <= max.f_82479_ && p.f_82480_ >= min.f_82480_
                && p.f_82480_ <= max.f_82480_ && p.f_82481_ >= min.f_82481_ && p.f_82481_ <= max.f_82481_;
    }
}
