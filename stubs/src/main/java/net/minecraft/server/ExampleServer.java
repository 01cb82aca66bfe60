// The stand-in host's example: a console server that loads the mod as Forge does, runs its commands and ticks its mobs.
package net.minecraft.server;

import com.example.PhotophobicMobsForge;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class ExampleServer {
    public static void main(String[] args) throws IOException {
        // Forge constructs the mod class itself when it loads the mod, but here main builds it
        // directly.
        new PhotophobicMobsForge();
        MinecraftServer server = new MinecraftServer();
        // A real Forge server posts this event itself while setting up its commands, but here main
        // posts it once, by hand.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));

        ServerLevel level = new ServerLevel(server);
        level.skyDarken = 11;
        level.setBlock(new BlockPos(0, 64, 0), Blocks.f_50081_);
        List<Mob> mobs = List.of(
                spawn(level, new PathfinderMob(new EntityType<>("zombie"), level), 2, 64, 0),
                spawn(level, new PathfinderMob(new EntityType<>("pig"), level), -2, 64, 0),
                spawn(level, new PathfinderMob(new EntityType<>("spider"), level), 0, 64, 6),
                spawn(level, new Bat(level), 3, 66, -3));

        CommandSourceStack console = new CommandSourceStack(server, System.out::println, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    server.dispatcher.execute(line, console);
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
            // Unlike a running server, the world advances only after each input line, twenty ticks
            // at a time.
            for (int tick = 0; tick < 20; tick++) level.tick();
            for (Mob mob : mobs) {
                System.out.printf("%s at %.1f %.1f %.1f, block light %d%n", BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()),
                        mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), level.m_45517_(LightLayer.BLOCK, mob.m_20183_()));
            }
        }
    }

    private static Mob spawn(ServerLevel level, Mob mob, double x, double y, double z) {
        mob.setPos(x + 0.5, y, z + 0.5);
        level.addEntity(mob);
        return mob;
    }
}
