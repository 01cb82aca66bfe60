// Stand-in for Brigadier's StringArgumentType (greedy strings only), for the stand-in host in stubs/.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return (String) context.getArgument(name);
    }

    @Override
    public String parse(String input) {
        return input;
    }
}
