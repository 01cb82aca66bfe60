// Stand-in for Brigadier's CommandSyntaxException, for the stand-in host in stubs/.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
