// Stand-in for Minecraft's CommandSourceStack: messages go to the output its maker gives, with the permission level it gives, for the stand-in host in stubs/.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Consumer<String> output;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Consumer<String> output, int permissionLevel) {
        this.server = server;
        this.output = output;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public void m_288197_(Supplier<Component> message, boolean toOps) {
        output.accept(message.get().getString());
    }

    public void m_81352_(Component message) {
        output.accept(message.getString());
    }
}
