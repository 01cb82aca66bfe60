/*
 * Serves as the Forge entry point. It runs the shared init, registers this instance on the Forge
 * event bus, and forwards two events to PhotophobicCommon: mobs joining a level get their goals
 * applied, and command registration builds the /photophobic tree.
 */
package com.example;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(PhotophobicMobsForge.MOD_ID)
public class PhotophobicMobsForge {

    public static final String MOD_ID = "photophobicmobs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The common init runs before this instance is registered on the event bus, so the config has
     * already been fetched when handlers start receiving events.
     */
    public PhotophobicMobsForge() {
        LOGGER.info("[Photophobic Mobs] Forge 1.20.1 baslatiliyor...");

        // Ortak kodu başlat (Config yükleme)
        PhotophobicCommon.init();

        // Gerekli olayları kaydet
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("[Photophobic Mobs] Forge 1.20.1 basariyla yuklendi!");
    }

    /**
     * Mob dünyaya her yüklendiğinde bizim AI Goal'larımızı ekle/çıkar.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Skips events where m_5776_ is true on the level and entities that are not a Mob.
        // applyGoalsToMob checks its level again on its own.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Mob mob)) return;
        PhotophobicCommon.applyGoalsToMob(mob);
    }

    /**
     * Komutları kaydet.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        PhotophobicCommon.registerCommands(event.getDispatcher());
    }
}
