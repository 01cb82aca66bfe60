// Stand-in for Minecraft's Player, for the stand-in host in stubs/.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>("player");

    public Player(Level level) {
        super(TYPE, level);
    }
}
