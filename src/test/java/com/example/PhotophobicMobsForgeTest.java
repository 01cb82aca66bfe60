/*
 * Checks what constructing the mod does: it writes the default config file and subscribes handlers
 * that give mobs joining a level the goals their config lists call for.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ai.AttractToLightGoal;
import com.example.ai.FleeFromLightGoal;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PhotophobicMobsForgeTest {
    @BeforeAll
    static void loadMod() throws Exception {
        // Runs once for both tests. loadMod deletes the file first, so the file read below was
        // written by the mod.
        TestHost.loadMod();
    }

    @Test
    void loadingWritesTheDefaultConfigAndSubscribesHandlers() throws Exception {
        String json = Files.readString(TestHost.CONFIG);
        assertTrue(json.contains("\"minecraft:zombie\"") && json.contains("\"fleeLightThreshold\": 10"), json);
        TestHost host = new TestHost();
        assertEquals(List.of(FleeFromLightGoal.class), host.goals(host.spawn("zombie", 0, 0)));
    }

    @Test
    void joiningMobsGetGoalsByTheirLists() {
        TestHost host = new TestHost();
        assertEquals(List.of(FleeFromLightGoal.class), host.goals(host.spawn("zombie", 0, 0)));
        assertEquals(List.of(AttractToLightGoal.class), host.goals(host.spawn("spider", 0, 0)));
        assertEquals(List.of(FleeFromLightGoal.class, AttractToLightGoal.class), host.goals(host.spawn(new Bat(host.level), 0, 0)));
        // A pig is in no list and gets no goals.
        assertEquals(List.of(), host.goals(host.spawn("pig", 0, 0)));

        // A zombie joining a level built with true, unlike the host's level above, gets no goals.
        Level client = new Level(true);
        Mob zombie = new PathfinderMob(new EntityType<>("zombie"), client);
        client.addEntity(zombie);
        assertEquals(List.of(), host.goals(zombie));
    }
}
