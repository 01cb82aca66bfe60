// Stand-in for Minecraft's MinecraftServer, for the stand-in host in stubs/.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

/**
 * Directly constructible here, while Minecraft's MinecraftServer is abstract.
 */
public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<ServerLevel> levels = new ArrayList<>();

    public List<ServerLevel> m_129785_() {
        return levels;
    }
}
