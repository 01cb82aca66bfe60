/*
 * Runs the photophobic commands through the dispatcher at operator level 4 and checks the reply
 * text, the config file on disk and the goals on mobs spawned before the command. WithModLoaded
 * gives each test the default config and a new host.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ai.AttractToLightGoal;
import com.example.ai.FleeFromLightGoal;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CommandsTest extends TestHost.WithModLoaded {
    @ParameterizedTest
    @CsvSource({
        "flee, 'Added minecraft:pig to the mobs that flee from light', 'minecraft:pig already flees from light'",
        "attract, 'Added minecraft:pig to the mobs drawn to light', 'minecraft:pig is already drawn to light'",
        "dual, 'Added minecraft:pig to the dual behavior mobs', 'minecraft:pig is already a dual behavior mob'"})
    void addAndRemoveChangeTheListTheFileAndLoadedMobs(String list, String added, String alreadyThere) throws Exception {
        Mob pig = host.spawn("pig", 0, 0);
        List<Class<?>> goals = switch (list) {
            case "flee" -> List.of(FleeFromLightGoal.class);
            case "attract" -> List.of(AttractToLightGoal.class);
            // Dual mobs get both goals, flee first, in the order host.goals reports them.
            default -> List.of(FleeFromLightGoal.class, AttractToLightGoal.class);
        };

        assertEquals(added, host.run("photophobic add" + list + " Pig"));
        assertTrue(Files.readString(TestHost.CONFIG).contains("minecraft:pig"));
        // The pig was spawned before the add, so the command must put goals on mobs already in the
        // level, and removal must take them off again.
        assertEquals(goals, host.goals(pig));
        assertEquals(alreadyThere, host.run("photophobic add" + list + " minecraft:pig"));

        // Only the prefix is checked, because the rest of the reply differs per list.
        assertTrue(host.run("photophobic remove" + list + " minecraft:pig").startsWith("Removed minecraft:pig from"));
        assertFalse(Files.readString(TestHost.CONFIG).contains("minecraft:pig"));
        assertEquals(List.of(), host.goals(pig));
        assertTrue(host.run("photophobic remove" + list + " minecraft:pig").contains("is not among"));
    }

    @Test
    void addLightMakesAHeldItemScareFleeMobs() throws Exception {
        Mob zombie = host.spawn("zombie", 0.5, 0.5);
        Player player = host.spawn(new Player(host.level), 3.5, 0.5);
        player.mainHand = new ItemStack(new Item("glow_berries"));
        host.seconds(1);
        // 3.0 is the gap between x 3.5 and x 0.5. Glow berries are not a light item yet, so one
        // second leaves the zombie in place.
        assertEquals(3.0f, zombie.m_20270_(player), 1e-6);

        assertEquals("Added minecraft:glow_berries to the light items", host.run("photophobic addlight glow_berries"));
        host.seconds(2);
        // Once glow berries are a light item, two seconds move the zombie more than 5 blocks away.
        assertTrue(zombie.m_20270_(player) > 5, "distance " + zombie.m_20270_(player));

        assertEquals("Removed minecraft:glow_berries from the light items", host.run("photophobic removelight glow_berries"));
        assertFalse(Files.readString(TestHost.CONFIG).contains("glow_berries"));
    }

    @Test
    void listSendsTheHeaderAndTheFourLists() throws Exception {
        // The reply arrives as five separate messages. Each list is joined with a comma and a
        // space in its default order, and the flee item and block lists are not shown.
        host.run("photophobic list");
        assertEquals(List.of("Photophobic Mobs lists:",
                "Flee from light: minecraft:zombie, minecraft:skeleton, minecraft:creeper",
                "Drawn to light: minecraft:spider, minecraft:cave_spider",
                "Dual behavior: minecraft:bat",
                "Light items: minecraft:torch, minecraft:soul_torch, minecraft:lantern, minecraft:soul_lantern, minecraft:glowstone, minecraft:lava_bucket"),
                host.messages);
    }

    @Test
    void reloadTakesAHandEditAndReappliesGoals() throws Exception {
        Mob zombie = host.spawn("zombie", 0, 0);
        Mob pig = host.spawn("pig", 0, 0);
        // The file is edited behind the config's back, swapping the zombie id for pig. Reload must
        // re-read it and move the flee goal from the zombie to the pig.
        Files.writeString(TestHost.CONFIG, Files.readString(TestHost.CONFIG).replace("minecraft:zombie", "minecraft:pig"));

        assertEquals("Photophobic Mobs config reloaded", host.run("photophobic reload"));
        assertEquals(List.of(), host.goals(zombie));
        assertEquals(List.of(FleeFromLightGoal.class), host.goals(pig));
    }

    @Test
    void anIncompleteCommandOrOneFromAPlayerWithoutOperatorRightsFails() throws Exception {
        // The input ends at addflee with no id, and the test expects a syntax error.
        assertThrows(CommandSyntaxException.class, () -> host.run("photophobic addflee"));

        // A source at permission level 0, where run() uses 4, must be refused with the same
        // exception, and the file must stay without pig.
        CommandSourceStack player = new CommandSourceStack(host.server, host.messages::add, 0);
        assertThrows(CommandSyntaxException.class, () -> host.server.dispatcher.execute("photophobic addflee minecraft:pig", player));
        assertFalse(Files.readString(TestHost.CONFIG).contains("minecraft:pig"));
    }
}
