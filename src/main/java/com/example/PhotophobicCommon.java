/*
 * Holds the mod's shared logic: reading the configured mob lists, fitting each mob with
 * light-related AI goals, and registering the /photophobic command tree. applyGoalsToMob is the
 * single point that makes a mob's FleeFromLightGoal and AttractToLightGoal match the current
 * ModConfig lists, and applyGoalsToLoadedMobs runs it over every loaded mob. The mob-list and
 * reload commands first change the config held behind ModConfig.get() and then call
 * applyGoalsToLoadedMobs, so mobs already in the world pick up the change without reloading. The
 * light-item commands only edit the config.
 */
package com.example;

import com.example.ai.AttractToLightGoal;
import com.example.ai.FleeFromLightGoal;
import com.example.config.ModConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhotophobicCommon {
    public static final String MOD_ID = "photophobicmobs";
    /**
     * The logger is named after MOD_ID and shared by every method here.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Logs a start-up message, then calls ModConfig.get() once and discards the result, so the
     * config exists before any mob or command asks for it.
     */
    public static void init() {
        // Sadece config dosyasını yüklemek ve başlangıç günlüğü tutmak yeterlidir.
        LOGGER.info("[Photophobic Mobs] Initializing Photophobic Mobs Mod...");
        ModConfig.get(); // Yapılandırmayı belleğe yükle
    }

    // --- MOB YAPAY ZEKA GÜNCELLEME MANTIĞI ---

    public static void applyGoalsToMob(Mob mob) {
        // Returns early for a null mob or when m_5776_ on the mob's level is true, so goals are
        // only changed on the other side.
        if (mob == null || mob.m_9236_().m_5776_()) return;

        ModConfig config = ModConfig.get();
        // The three lookups use the mob's type from m_6095_, and a type may appear in more than
        // one list.
        boolean isFleeMob = config.isFleeMob(mob.m_6095_());
        boolean isAttractMob = config.isAttractMob(mob.m_6095_());
        boolean isDualMob = config.isDualBehaviorMob(mob.m_6095_());

        // A dual mob needs both goals. For example, a type found only in the attract list gives
        // shouldHaveFlee false and shouldHaveAttract true, while a type in the dual list gives
        // true for both, whatever the other lists say.
        boolean shouldHaveFlee = isFleeMob || isDualMob;
        boolean shouldHaveAttract = isAttractMob || isDualMob;

        boolean hasFleeGoal = false;
        boolean hasAttractGoal = false;

        // The loop walks a copy of the goals from m_148105_, so calls to m_25363_ inside it do not
        // alter the collection being iterated.
        ArrayList<WrappedGoal> availableGoals = new ArrayList<>(mob.f_21345_.m_148105_());

        // Each existing goal of one of this mod's two types is either dropped, when the mob no
        // longer qualifies, or recorded as already present. Goals of any other type are left
        // alone.
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.m_26015_() instanceof FleeFromLightGoal) {
                // Stale flee goals go to m_25363_. If the mob still qualifies, every existing copy
                // is kept and only the flag is set.
                if (!shouldHaveFlee) {
                    mob.f_21345_.m_25363_(wrapped.m_26015_());
                } else {
                    hasFleeGoal = true;
                }
            } else if (wrapped.m_26015_() instanceof AttractToLightGoal) {
                if (!shouldHaveAttract) {
                    mob.f_21345_.m_25363_(wrapped.m_26015_());
                } else {
                    hasAttractGoal = true;
                }
            }
        }

        // A goal is added only when none of its type was found, so calling this again for the same
        // mob, as the join event and the commands both do, adds no duplicates.
        if (shouldHaveFlee && !hasFleeGoal) {
            // m_25352_ receives 1 for the flee goal here and 4 for the attract goal below, so
            // changing either number changes how the two goals rank against the mob's other goals.
            mob.f_21345_.m_25352_(1, new FleeFromLightGoal(mob));
        }

        if (shouldHaveAttract && !hasAttractGoal) {
            mob.f_21345_.m_25352_(4, new AttractToLightGoal(mob));
        }
    }

    /**
     * Re-applies the config to every Mob in every level from m_129785_. Non-mob entities are
     * skipped. A null server does nothing.
     */
    public static void applyGoalsToLoadedMobs(MinecraftServer server) {
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof Mob mob) {
                    applyGoalsToMob(mob);
                }
            }
        }
    }

    // --- KOMUT KAYIT METODU ---
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {

        // The whole tree is reachable only by sources for which m_6761_(2) holds. Each id argument
        // uses greedyString, so it takes the rest of the input, spaces included.
        dispatcher.register(Commands.m_82127_("photophobic").requires(source -> source.m_6761_(2))

                // 1. Korkan Mobları Ekle (/photophobic addflee <mobId>)
                .then(Commands.m_82127_("addflee")
                        .then(Commands.m_82129_("mobId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    // The raw text is passed through ModConfig.cleanId, and the
                                    // cleaned form is what gets stored and echoed back in
                                    // messages.
                                    String rawMobId = StringArgumentType.getString(context, "mobId");
                                    String mobId = ModConfig.cleanId(rawMobId);
                                    // addFleeMob reports through its boolean whether the list
                                    // changed, and that value picks between the success and
                                    // already_exists messages.
                                    boolean added = ModConfig.get().addFleeMob(mobId);
                                    if (added) {
                                        // Only a real change to the list triggers the walk over
                                        // all loaded mobs, so repeating the same id does no extra
                                        // work.
                                        applyGoalsToLoadedMobs(context.getSource().m_81377_());
                                        // The success message is built in a supplier and passed
                                        // with true. The list command below passes false for its
                                        // lines.
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.addflee.success", mobId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.addflee.already_exists", mobId));
                                    }
                                    // Both branches return 1, so the command's numeric result does
                                    // not tell a success from an already_exists reply.
                                    return 1;
                                })
                        )
                )
                // 2. Korkan Mobları Çıkar (/photophobic removeflee <mobId>)
                .then(Commands.m_82127_("removeflee")
                        .then(Commands.m_82129_("mobId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawMobId = StringArgumentType.getString(context, "mobId");
                                    String mobId = ModConfig.cleanId(rawMobId);
                                    // removeFleeMob returns false when the id was not in the list,
                                    // which selects the not_found message and skips the re-apply.
                                    boolean removed = ModConfig.get().removeFleeMob(mobId);
                                    if (removed) {
                                        // Re-applying after removal is what makes applyGoalsToMob
                                        // drop FleeFromLightGoal from mobs of that type that no
                                        // longer qualify.
                                        applyGoalsToLoadedMobs(context.getSource().m_81377_());
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.removeflee.success", mobId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.removeflee.not_found", mobId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 3. Çeken Mobları Ekle (/photophobic addattract <mobId>)
                .then(Commands.m_82127_("addattract")
                        .then(Commands.m_82129_("mobId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawMobId = StringArgumentType.getString(context, "mobId");
                                    String mobId = ModConfig.cleanId(rawMobId);
                                    // Same flow as addflee, but for the attract list, so mobs of
                                    // this type gain AttractToLightGoal on the re-apply.
                                    boolean added = ModConfig.get().addAttractMob(mobId);
                                    if (added) {
                                        applyGoalsToLoadedMobs(context.getSource().m_81377_());
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.addattract.success", mobId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.addattract.already_exists", mobId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 4. Çeken Mobları Çıkar (/photophobic removeattract <mobId>)
                .then(Commands.m_82127_("removeattract")
                        .then(Commands.m_82129_("mobId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawMobId = StringArgumentType.getString(context, "mobId");
                                    String mobId = ModConfig.cleanId(rawMobId);
                                    // Same flow as removeflee, but for the attract list.
                                    boolean removed = ModConfig.get().removeAttractMob(mobId);
                                    if (removed) {
                                        applyGoalsToLoadedMobs(context.getSource().m_81377_());
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.removeattract.success", mobId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.removeattract.not_found", mobId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 5. İkili Davranışlı Mobları Ekle (/photophobic adddual <mobId>)
                .then(Commands.m_82127_("adddual")
                        .then(Commands.m_82129_("mobId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawMobId = StringArgumentType.getString(context, "mobId");
                                    String mobId = ModConfig.cleanId(rawMobId);
                                    // Dual ids make applyGoalsToMob give a mob both goals, so this
                                    // change can add two goals to each matching loaded mob.
                                    boolean added = ModConfig.get().addDualMob(mobId);
                                    if (added) {
                                        applyGoalsToLoadedMobs(context.getSource().m_81377_());
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.adddual.success", mobId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.adddual.already_exists", mobId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 6. İkili Davranışlı Mobları Çıkar (/photophobic removedual <mobId>)
                .then(Commands.m_82127_("removedual")
                        .then(Commands.m_82129_("mobId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawMobId = StringArgumentType.getString(context, "mobId");
                                    String mobId = ModConfig.cleanId(rawMobId);
                                    // After removal, a mob keeps a goal only if its type is still
                                    // in the flee or attract list.
                                    boolean removed = ModConfig.get().removeDualMob(mobId);
                                    if (removed) {
                                        applyGoalsToLoadedMobs(context.getSource().m_81377_());
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.removedual.success", mobId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.removedual.not_found", mobId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 7. Işık Kaynağı Ekle (/photophobic addlight <itemId>)
                .then(Commands.m_82127_("addlight")
                        .then(Commands.m_82129_("itemId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawItemId = StringArgumentType.getString(context, "itemId");
                                    String itemId = ModConfig.cleanId(rawItemId);
                                    // Light items play no part in applyGoalsToMob's choice of
                                    // goals, so this command and removelight change only the
                                    // config and do not walk the loaded mobs.
                                    boolean added = ModConfig.get().addLightItem(itemId);
                                    if (added) {
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.addlight.success", itemId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.addlight.already_exists", itemId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 8. Işık Kaynağını Çıkar (/photophobic removelight <itemId>)
                .then(Commands.m_82127_("removelight")
                        .then(Commands.m_82129_("itemId", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String rawItemId = StringArgumentType.getString(context, "itemId");
                                    String itemId = ModConfig.cleanId(rawItemId);
                                    // A false result means the item id was absent and selects the
                                    // not_found message.
                                    boolean removed = ModConfig.get().removeLightItem(itemId);
                                    if (removed) {
                                        context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.removelight.success", itemId), true);
                                    } else {
                                        context.getSource().m_81352_(Component.m_237110_("commands.photophobicmobs.removelight.not_found", itemId));
                                    }
                                    return 1;
                                })
                        )
                )
                // 9. Mevcut listeyi gör (/photophobic list)
                .then(Commands.m_82127_("list")
                        .executes(context -> {
                            // Reads the four lists straight from the config fields and sends one
                            // line per list after the header. An empty list is joined to an empty
                            // string rather than skipped.
                            ModConfig cfg = ModConfig.get();
                            // Başlık
                            context.getSource().m_288197_(() -> Component.m_237115_("commands.photophobicmobs.list.header"), false);
                            // Kaçan Moblar
                            context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.list.flee", String.join(", ", cfg.fleeMobIds)), false);
                            // Çeken Moblar
                            context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.list.attract", String.join(", ", cfg.attractMobIds)), false);
                            // İkili Davranışlı Moblar
                            context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.list.dual", String.join(", ", cfg.dualBehaviorMobIds)), false);
                            // Işık Kaynakları
                            context.getSource().m_288197_(() -> Component.m_237110_("commands.photophobicmobs.list.light", String.join(", ", cfg.lightItemIds)), false);
                            return 1;
                        })
                )
                // 10. Ayarları yeniden yükle (/photophobic reload)
                .then(Commands.m_82127_("reload")
                        .executes(context -> {
                            // ModConfig.load() replaces the lists with what it reads, and the
                            // following re-apply brings all loaded mobs in line with the reloaded
                            // lists, adding and removing goals as needed.
                            ModConfig.load();
                            applyGoalsToLoadedMobs(context.getSource().m_81377_());
                            context.getSource().m_288197_(() -> Component.m_237115_("commands.photophobicmobs.reload.success"), true);
                            return 1;
                        })
                )
        );
    }

    /**
     * Builds an id in this mod's namespace, for example id("flee") gives photophobicmobs:flee.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
