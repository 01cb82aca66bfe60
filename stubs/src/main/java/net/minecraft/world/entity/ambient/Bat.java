// Stand-in for Minecraft's Bat, for the stand-in host in stubs/.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Bat extends Mob {
    public static final EntityType<Bat> TYPE = new EntityType<>("bat");
    private boolean resting;

    /**
     * Takes only a level, while Minecraft's constructor also takes the entity type.
     */
    public Bat(Level level) {
        super(TYPE, level);
    }

    public boolean m_27452_() {
        return resting;
    }

    public void m_27456_(boolean resting) {
        this.resting = resting;
    }
}
