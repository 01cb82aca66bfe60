// Stand-in for Brigadier's RequiredArgumentBuilder, for the stand-in host in stubs/.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Takes all remaining input, whereas in Brigadier the argument type decides how much it reads.
     */
    @Override
    public int consume(String input, Map<String, Object> arguments) {
        arguments.put(name, type.parse(input));
        return input.length();
    }
}
