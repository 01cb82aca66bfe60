// Stand-in for Brigadier's LiteralArgumentBuilder, for the stand-in host in stubs/.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public int consume(String input, Map<String, Object> arguments) {
        return input.split(" ", 2)[0].equals(literal) ? literal.length() : -1;
    }
}
