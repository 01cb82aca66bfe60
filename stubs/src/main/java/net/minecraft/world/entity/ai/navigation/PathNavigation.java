// Stand-in for Minecraft's PathNavigation, for the stand-in host in stubs/.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean m_26571_() {
        return target == null;
    }

    public void m_26573_() {
        target = null;
    }

    // Walks straight toward the target at 0.25 blocks a tick times the speed.
    public void tick() {
        if (target == null) return;
        Vec3 toTarget = target.m_82546_(mob.m_20182_());
        double step = 0.25 * speed;
        Vec3 next = toTarget.m_82556_() <= step * step ? target : mob.m_20182_().m_82549_(toTarget.m_82541_().m_82490_(step));
        mob.setPos(next.f_82479_, next.f_82480_, next.f_82481_);
        if (next == target) target = null;
    }
}
