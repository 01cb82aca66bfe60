/*
 * Tests the light goals in a level at night by ticking it and checking where mobs end up, through
 * block light, distance or velocity. Several tests build a new TestHost partway through to start
 * over with an empty level, while the config stays at the defaults.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class LightGoalsTest extends TestHost.WithModLoaded {
    /**
     * Serves as the fire block in the danger cases below, whose expected distances match the
     * default radius of 6 for minecraft:fire.
     */
    static final Block FIRE = new Block("fire", 15);

    static Player playerHolding(TestHost host, String item, double x, double z) {
        Player player = host.spawn(new Player(host.level), x, z);
        player.mainHand = new ItemStack(new Item(item));
        return player;
    }

    @Test
    void aFleeMobBesideATorchEndsInLessLight() {
        host.level.setBlock(new BlockPos(0, 64, 0), Blocks.f_50081_);
        Mob zombie = host.spawn("zombie", 2.5, 0.5);
        // Two blocks from the torch the zombie starts at light 12, and three seconds must bring it
        // lower.
        assertEquals(12, host.light(zombie));
        host.seconds(3);
        assertTrue(host.light(zombie) < 12, "light " + host.light(zombie));
    }

    @Test
    void aSpiderOutOfTheLightWalksIntoItAtNightOnly() {
        // Runs once at night (11, the host's default) and once in daylight (0). With
        // spiderNightOnly on by default, only the night run should carry the spider into light
        // above 8.
        for (int skyDarken : new int[] {11, 0}) {
            host = new TestHost();
            host.level.skyDarken = skyDarken;
            host.level.setBlock(new BlockPos(0, 64, 0), Blocks.f_50081_);
            Mob spider = host.spawn("spider", 6.5, 0.5);
            host.seconds(3);
            assertEquals(skyDarken == 11, host.light(spider) > 8, "light " + host.light(spider));
        }
    }

    // How far a zombie in the dark at 0.5 64 0.5 ends from x z, two seconds after the danger is set up.
    double zombieDistanceAfterwards(Consumer<TestHost> danger, double x, double z) {
        host = new TestHost();
        Mob zombie = host.spawn("zombie", 0.5, 0.5);
        danger.accept(host);
        host.seconds(2);
        return Math.sqrt(zombie.m_20182_().m_82557_(new Vec3(x, 64, z)));
    }

    @Test
    void aFleeMobInTheDarkFleesHeldAndDroppedLightAndFireOutOfTheirRadius() {
        // With no danger the zombie never moves, so the distance is exactly 0.
        assertEquals(0, zombieDistanceAfterwards(h -> { }, 0.5, 0.5));
        // Each bound matches a default radius: held torch 8 (fleeHeldLightRadius), dropped torch 6
        // (fleeDroppedItemRadius), fire 6 (blockRadii). The zombie starts 5, 4 and 6 blocks away,
        // inside each radius.
        assertTrue(zombieDistanceAfterwards(h -> playerHolding(h, "torch", 5.5, 0.5), 5.5, 0.5) > 8);
        assertTrue(zombieDistanceAfterwards(h -> h.spawn(new ItemEntity(h.level, new ItemStack(new Item("torch"))), 4.5, 0.5), 4.5, 0.5) > 6);
        assertTrue(zombieDistanceAfterwards(h -> h.level.setBlock(new BlockPos(6, 64, 0), FIRE), 6.5, 0.5) > 6);
    }

    @Test
    void aBatIsSteeredByVelocityTowardTorchLightAndAwayFromFire() {
        host.level.setBlock(new BlockPos(0, 64, 0), Blocks.f_50081_);
        Bat bat = host.spawn(new Bat(host.level), 5.5, 0.5);
        host.seconds(2);
        // A bat is a dual mob, so within two seconds it should be drawn into light above 9.
        assertTrue(host.light(bat) > 9, "light " + host.light(bat));

        host = new TestHost();
        host.level.setBlock(new BlockPos(4, 64, 0), FIRE);
        Bat fleeing = host.spawn(new Bat(host.level), 0.5, 0.5);
        host.level.tick();
        // The fire sits at larger x, so after a single tick the x velocity the test reads must
        // already point away from it.
        assertTrue(fleeing.m_20184_().f_82479_ < 0, "velocity x " + fleeing.m_20184_().f_82479_);
        // The goal runs on until the bat is out of the fire's radius, so the panic particles are sent once.
        host.seconds(1);
        assertEquals(2, host.level.particles.size(), "particles " + host.level.particles);
    }

    @Test
    void aDualMobFleesADangerItemButNotAPlainLightItem() {
        Bat bat = host.spawn(new Bat(host.level), 0.5, 0.5);
        playerHolding(host, "torch", 4.5, 0.5);
        host.seconds(2);
        // A torch is a light item but not a flee item, so the bat's x stays exactly 0.5. A lava
        // bucket is both, so it pushes the bat away from x 4.5.
        assertEquals(0.5, bat.m_20185_());

        host = new TestHost();
        bat = host.spawn(new Bat(host.level), 0.5, 0.5);
        playerHolding(host, "lava_bucket", 4.5, 0.5);
        host.level.tick();
        assertTrue(bat.m_20184_().f_82479_ < 0, "velocity x " + bat.m_20184_().f_82479_);
    }
}
