/*
 * Builds a server and level and posts RegisterCommandsEvent to the Forge bus, so the already
 * loaded mod registers its commands on this server's dispatcher. Helpers spawn entities at height
 * 64, run commands, list a mob's goals, read block light and tick the level. WithModLoaded
 * constructs the mod once per test class; before each test it resets the config file to the
 * defaults and makes a new host.
 */
package com.example;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.example.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

/** One server with one level at night, set up as the host does, in the test run's own folder (target/test-run). */
final class TestHost {
    /**
     * Must match the relative path ModConfig writes, so both resolve in the same working
     * directory.
     */
    static final Path CONFIG = Paths.get("config", "photophobicmobs.json");
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final List<String> messages = new ArrayList<>();

    TestHost() {
        // Posted for each host so that each new server's dispatcher gets the commands; this needs
        // the mod to be constructed first.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        // 11 is the night setting, and the spider test sets 0 for day.
        level.skyDarken = 11;
    }

    static void loadMod() throws IOException {
        Files.deleteIfExists(CONFIG);
        new PhotophobicMobsForge();
    }

    static void resetConfig() throws IOException {
        Files.deleteIfExists(CONFIG);
        ModConfig.load();
    }

    String run(String command) throws CommandSyntaxException {
        // Cleared first so the return value holds only this command's messages, joined by
        // newlines.
        messages.clear();
        server.dispatcher.execute(command, new CommandSourceStack(server, messages::add, 4));
        return String.join("\n", messages);
    }

    <T extends Entity> T spawn(T entity, double x, double z) {
        entity.setPos(x, 64, z);
        level.addEntity(entity);
        return entity;
    }

    PathfinderMob spawn(String type, double x, double z) {
        return spawn(new PathfinderMob(new EntityType<>(type), level), x, z);
    }

    List<Class<?>> goals(Mob mob) {
        // Returns the goal classes in the order the selector lists them. Tests compare against
        // List.of, so the order counts.
        return mob.f_21345_.m_148105_().stream().<Class<?>>map(wrapped -> wrapped.m_26015_().getClass()).toList();
    }

    int light(Entity entity) {
        return level.m_45517_(LightLayer.BLOCK, entity.m_20183_());
    }

    void seconds(int seconds) {
        // 20 ticks per second, so seconds(2) is 40 ticks.
        for (int tick = 0; tick < seconds * 20; tick++) level.tick();
    }

    // Loads the mod once for the test class, as the host does, and gives each test a fresh config and level.
    abstract static class WithModLoaded {
        TestHost host;

        @BeforeAll
        static void loadModOnce() throws IOException {
            loadMod();
        }

        @BeforeEach
        void freshConfigAndLevel() throws IOException {
            resetConfig();
            host = new TestHost();
        }
    }
}
