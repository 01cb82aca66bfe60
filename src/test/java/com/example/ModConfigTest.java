/*
 * Checks cleanId, and checks that load falls back to the defaults, working on the config file
 * directly without loading the mod.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.config.ModConfig;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModConfigTest {
    @Test
    void cleanIdTrimsLowerCasesAndAddsTheNamespace() {
        assertEquals("minecraft:zombie", ModConfig.cleanId(" Zombie "));
        assertEquals("othermod:glow_bug", ModConfig.cleanId("OtherMod:Glow_Bug"));
    }

    @Test
    void aMissingOrUnparsableFileGivesTheDefaults() throws Exception {
        List<String> defaults = new ModConfig().fleeMobIds;
        TestHost.resetConfig();
        assertTrue(Files.exists(TestHost.CONFIG));
        // The pig is saved to both the file and memory, so getting the plain defaults back after
        // the broken write shows that load dropped the old state.
        ModConfig.get().addFleeMob("minecraft:pig");

        Files.writeString(TestHost.CONFIG, "{ \"fleeMobIds\": [ not json");
        ModConfig.load();
        assertEquals(defaults, ModConfig.get().fleeMobIds);
    }
}
