// Stand-in for Minecraft's CommandSourceStack: messages go to the output its maker gives, for the stand-in host in stubs/.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, Consumer<String> output) {
        this.server = server;
        this.output = output;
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
