// Stand-in for Minecraft's Entity, for the stand-in host in stubs/.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private final RandomSource random = new RandomSource(id);
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 velocity = new Vec3(0, 0, 0);
    public int f_19797_;
    public boolean alive = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void tick() {
        f_19797_++;
        position = position.m_82549_(velocity);
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /**
     * Fixed at 1.6 here, while Minecraft's eye height varies with entity type and pose.
     */
    public float m_20192_() {
        return 1.6F;
    }

    public Vec3 m_20184_() {
        return velocity;
    }

    public void m_20256_(Vec3 velocity) {
        this.velocity = velocity;
    }

    /**
     * A fixed 0.6 by 1.8 box here, while Minecraft sizes the box by entity type.
     */
    public AABB m_20191_() {
        return new AABB(position.m_82520_(-0.3, 0, -0.3), position.m_82520_(0.3, 1.8, 0.3));
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(position.m_82557_(other.position));
    }

    public boolean m_6084_() {
        return alive;
    }

    public RandomSource m_217043_() {
        return random;
    }
}
