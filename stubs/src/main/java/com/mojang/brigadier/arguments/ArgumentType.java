// Stand-in for Brigadier's ArgumentType, for the stand-in host in stubs/.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String input);
}
