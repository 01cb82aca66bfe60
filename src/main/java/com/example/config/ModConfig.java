/*
 * Keeps the mod's mob, item and block id lists and its tuning values in one shared instance,
 * stored as pretty-printed JSON through Gson. get() loads on first use. load() replaces the
 * instance, falls back to the defaults when the file is missing, empty or unreadable, and writes a
 * file only when none exists. Each list change rewrites the file. The lookups take the registry id
 * string of an entity type, item or block state and compare it against the lists.
 */
package com.example.config;

import com.example.PhotophobicCommon;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mod's settings and lists, kept in config/photophobicmobs.json in the game folder.
 */
public class ModConfig {
    private static final Path CONFIG_PATH = Paths.get("config", "photophobicmobs.json");
    /**
     * Pretty printing puts a space after each colon, and the loading test searches the file for
     * "fleeLightThreshold": 10 in that form.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    /**
     * These are ArrayList copies because List.of is immutable and addTo/removeFrom change these
     * lists in place. Entries must be lower-case namespace:path ids, since lookups compare exact
     * strings.
     */
    public List<String> fleeMobIds = new ArrayList<>(List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:creeper"));
    public List<String> attractMobIds = new ArrayList<>(List.of("minecraft:spider", "minecraft:cave_spider"));
    public List<String> dualBehaviorMobIds = new ArrayList<>(List.of("minecraft:bat"));
    public List<String> lightItemIds = new ArrayList<>(List.of("minecraft:torch", "minecraft:soul_torch", "minecraft:lantern",
            "minecraft:soul_lantern", "minecraft:glowstone", "minecraft:lava_bucket"));
    public List<String> fleeBlockIds = new ArrayList<>(List.of("minecraft:fire", "minecraft:soul_fire", "minecraft:lava"));
    public List<String> fleeItemIds = new ArrayList<>(List.of("minecraft:lava_bucket"));
    /**
     * Only keys that are also in fleeBlockIds affect getMaxDangerRadius, so the torch entry is
     * reached only through getBlockRadius.
     */
    public Map<String, Double> blockRadii = new HashMap<>(Map.of("minecraft:fire", 6.0, "minecraft:soul_fire", 6.0,
            "minecraft:lava", 8.0, "minecraft:torch", 8.0));
    public Map<String, Double> itemRadii = new HashMap<>();

    public int fleeLightThreshold = 10;
    public double fleeSpeed = 1.4;
    public double attractSpeed = 1.0;
    public int searchRadius = 8;
    public int attractLightThreshold = 10;
    public double fleeHeldLightRadius = 8.0;
    public double fleeDroppedItemRadius = 6.0;
    public boolean spiderNightOnly = true;
    public boolean fleeFromFireAndLava = true;
    public boolean enableTorchRepel = true;
    public boolean enablePanicSpeedBoost = true;
    public boolean enablePanicParticles = true;

    public static ModConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static void load() {
        // Starting from a default instance means every failure path still ends with the defaults.
        // Gson builds its result through the no-argument constructor, so keys missing from the
        // file keep these field defaults.
        ModConfig config = new ModConfig();
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                ModConfig read = GSON.fromJson(reader, ModConfig.class);
                // Gson returns null for an empty file, and the defaults are kept then.
                if (read != null) config = read;
            } catch (IOException | JsonParseException e) {
                // A failure keeps the defaults, drops anything loaded before and leaves the bad
                // file on disk.
                PhotophobicCommon.LOGGER.error("[Photophobic Mobs] Could not read {}, using defaults", CONFIG_PATH, e);
            }
        } else {
            config.save();
        }
        instance = config;
    }

    /**
     * Gson skips static fields, so only the settings are written. A failed write is only logged,
     * and addTo and removeFrom still return true.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            PhotophobicCommon.LOGGER.error("[Photophobic Mobs] Could not write {}", CONFIG_PATH, e);
        }
    }

    /**
     * Example: " Zombie " is trimmed and lower-cased to zombie and, having no colon, becomes
     * minecraft:zombie. OtherMod:Glow_Bug already has a namespace and becomes othermod:glow_bug.
     */
    public static String cleanId(String rawId) {
        String id = rawId.trim().toLowerCase(Locale.ROOT);
        return id.contains(":") ? id : "minecraft:" + id;
    }

    /**
     * Ids are compared exactly as given and are not cleaned here. A duplicate returns false
     * without writing; otherwise the id is appended and the file rewritten.
     */
    private boolean addTo(List<String> list, String id) {
        if (list.contains(id)) return false;
        list.add(id);
        save();
        return true;
    }

    private boolean removeFrom(List<String> list, String id) {
        if (!list.remove(id)) return false;
        save();
        return true;
    }

    public boolean addFleeMob(String id) { return addTo(fleeMobIds, id); }
    public boolean removeFleeMob(String id) { return removeFrom(fleeMobIds, id); }
    public boolean addAttractMob(String id) { return addTo(attractMobIds, id); }
    public boolean removeAttractMob(String id) { return removeFrom(attractMobIds, id); }
    public boolean addDualMob(String id) { return addTo(dualBehaviorMobIds, id); }
    public boolean removeDualMob(String id) { return removeFrom(dualBehaviorMobIds, id); }
    public boolean addLightItem(String id) { return addTo(lightItemIds, id); }
    public boolean removeLightItem(String id) { return removeFrom(lightItemIds, id); }

    private static String idOf(EntityType<?> type) { return BuiltInRegistries.f_256780_.m_7981_(type).toString(); }
    private static String idOf(Item item) { return BuiltInRegistries.f_257033_.m_7981_(item).toString(); }
    private static String idOf(BlockState state) { return BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString(); }

    public boolean isFleeMob(EntityType<?> type) { return fleeMobIds.contains(idOf(type)); }
    public boolean isAttractMob(EntityType<?> type) { return attractMobIds.contains(idOf(type)); }
    public boolean isDualBehaviorMob(EntityType<?> type) { return dualBehaviorMobIds.contains(idOf(type)); }
    public boolean isLightItem(Item item) { return lightItemIds.contains(idOf(item)); }
    public boolean isFleeItem(Item item) { return fleeItemIds.contains(idOf(item)); }
    public boolean isFleeBlock(BlockState state) { return fleeBlockIds.contains(idOf(state)); }

    public double getBlockRadius(BlockState state, double fallback) { return blockRadii.getOrDefault(idOf(state), fallback); }
    public double getItemRadius(Item item, double fallback) { return itemRadii.getOrDefault(idOf(item), fallback); }

    /**
     * Takes the largest radius over fleeBlockIds and uses the fallback for any id with no entry.
     * With the defaults (fire 6, soul_fire 6, lava 8) the result is 8. An empty list gives the
     * fallback. With only fire listed and a fallback of 10, the result is 6, below the fallback.
     */
    public double getMaxDangerRadius(double fallback) {
        return fleeBlockIds.stream().mapToDouble(id -> blockRadii.getOrDefault(id, fallback)).max().orElse(fallback);
    }
}
