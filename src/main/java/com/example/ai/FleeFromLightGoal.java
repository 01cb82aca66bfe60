/*
 * Makes configured flee and dual-behaviour mobs run from light threats: a nearby player holding a
 * light item, a dropped light item, a block matched by isDangerousBlock within its configured
 * radius, and, for flee mobs with torch repel on, the block light at their position. m_8036_
 * gathers these threats, picks an escape point with findVectorAwayEscapePos and stores it in
 * targetVec. m_8056_ applies start effects and the first move, and m_8037_ re-evaluates on every
 * sixth call. The danger-block scan runs on one tick in 20, with cachedDangerPos and
 * cachedDangerRadiusSq carrying the last hit between scans.
 */
package com.example.ai;

import com.example.config.ModConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Goal to make mobs flee from light sources.
 */
public class FleeFromLightGoal extends Goal {
    protected final Mob mob;
    protected Vec3 targetVec;
    /**
     * Counts m_8037_ calls and is never reset, not even in m_8041_, so the sixth-call refresh is
     * not aligned to the start of a run.
     */
    private int tickCounter = 0;

    // Cached danger scan results
    private BlockPos cachedDangerPos = null;
    /**
     * Holds a squared radius. 64.0 equals an 8-block radius until the first hit replaces it with
     * the square of that block's configured radius.
     */
    private double cachedDangerRadiusSq = 64.0;
    /**
     * -100 forces a scan on the first m_8036_ call whatever the 20-tick phase; after a scan it
     * holds f_19797_ from that call.
     */
    private int lastDangerCheckTick = -100;

    public FleeFromLightGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().m_5776_()) return false;

        ModConfig config = ModConfig.get();
        boolean isFleeMob = config.isFleeMob(this.mob.m_6095_());
        boolean isDualMob = config.isDualBehaviorMob(this.mob.m_6095_());

        if (!isFleeMob && !isDualMob) return false;

        BlockPos currentPos = this.mob.m_20183_();
        // Rounded up for the grid scan, so for example 7.5 becomes 8.
        int maxDangerRadius = (int) Math.ceil(config.getMaxDangerRadius(8.0));
        Player lightHoldingPlayer = findNearbyPlayerHoldingLight(isDualMob);
        ItemEntity droppedLightItem = findNearbyDroppedLightItem(isDualMob);
        BlockPos fireLavaPos = null;
        if (config.fleeFromFireAndLava) {
            // A cached danger is reused while the mob is within its squared radius. If the block
            // there no longer matches, the cache is cleared so a removed block stops causing
            // flight.
            if (this.cachedDangerPos != null && currentPos.m_123331_(this.cachedDangerPos) <= this.cachedDangerRadiusSq) {
                if (isDangerousBlock(this.mob.m_9236_().m_8055_(this.cachedDangerPos))) {
                    fireLavaPos = this.cachedDangerPos;
                } else {
                    this.cachedDangerPos = null;
                }
            }
            // A fresh scan overwrites the cache only on a hit; a miss leaves the earlier cache in
            // place.
            boolean shouldScanThisTick = (this.mob.m_19879_() + this.mob.f_19797_) % 20 == 0 || this.lastDangerCheckTick < 0;
            if (shouldScanThisTick) {
                this.lastDangerCheckTick = this.mob.f_19797_;
                BlockPos freshDanger = findNearbyFireOrLava(currentPos, maxDangerRadius);
                if (freshDanger != null) {
                    this.cachedDangerPos = freshDanger;
                    fireLavaPos = freshDanger;
                    double r = config.getBlockRadius(this.mob.m_9236_().m_8055_(freshDanger), 8.0);
                    this.cachedDangerRadiusSq = r * r;
                }
            }
        }
        // Dual mobs, and flee mobs without enableTorchRepel, use 0 here, so ambient light alone
        // cannot make them flee.
        int currentLight = (!isDualMob && config.enableTorchRepel)
            ? this.mob.m_9236_().m_45517_(LightLayer.BLOCK, currentPos)
            : 0;

        // Dual mobs only flee from light threats (configured fire/lava radius, drops/held items), not ambient light level
        if (!isDualMob) {
            // Example: with fleeLightThreshold 7 and no other threat, light 8 starts the goal and
            // light 7 does not.
            if (currentLight <= config.fleeLightThreshold && lightHoldingPlayer == null && droppedLightItem == null && fireLavaPos == null) {
                return false;
            }
        } else {
            if (fireLavaPos == null && lightHoldingPlayer == null && droppedLightItem == null) {
                return false;
            }
        }

        // A null result means no candidate passed the light check, or, for a mob that isn't a
        // PathfinderMob, no threat direction was found.
        Vec3 safePos = findVectorAwayEscapePos(currentPos, lightHoldingPlayer, droppedLightItem, fireLavaPos, currentLight);
        if (safePos == null) return false;

        this.targetVec = safePos;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Bats are steered by velocity and never get a path, so only the checks below decide for them.
        if (!(this.mob instanceof Bat) && this.mob.m_21573_().m_26571_()) return false;

        ModConfig config = ModConfig.get();
        boolean isFleeMob = config.isFleeMob(this.mob.m_6095_());
        boolean isDualMob = config.isDualBehaviorMob(this.mob.m_6095_());
        if (!isFleeMob && !isDualMob) return false;

        // Held and dropped light threats are checked on every call, with no throttling.
        if (findNearbyPlayerHoldingLight(isDualMob) != null) return true;
        if (findNearbyDroppedLightItem(isDualMob) != null) return true;

        if (config.fleeFromFireAndLava) {
            BlockPos currentPos = this.mob.m_20183_();
            // On a verify tick, a miss clears the cache and falls through to the light check.
            // Between verify ticks, the cached danger keeps the goal running only while the mob is
            // within its squared radius.
            boolean shouldVerifyThisTick = (this.mob.m_19879_() + this.mob.f_19797_) % 20 == 0;
            if (shouldVerifyThisTick) {
                int maxDangerRadius = (int) Math.ceil(config.getMaxDangerRadius(8.0));
                BlockPos freshDanger = findNearbyFireOrLava(currentPos, maxDangerRadius);
                if (freshDanger != null) {
                    this.cachedDangerPos = freshDanger;
                    double r = config.getBlockRadius(this.mob.m_9236_().m_8055_(freshDanger), 8.0);
                    this.cachedDangerRadiusSq = r * r;
                    return true;
                } else {
                    this.cachedDangerPos = null;
                }
            } else if (this.cachedDangerPos != null && currentPos.m_123331_(this.cachedDangerPos) <= this.cachedDangerRadiusSq) {
                return true;
            }
        }

        if (!isDualMob && config.enableTorchRepel) {
            BlockPos currentPos = this.mob.m_20183_();
            // Subtracting 2 adds hysteresis. With fleeLightThreshold 7, fleeing starts above 7,
            // continues at light 6 and ends at 5.
            return this.mob.m_9236_().m_45517_(LightLayer.BLOCK, currentPos) > (config.fleeLightThreshold - 2);
        }

        // Dual mobs, and flee mobs without torch repel, stop once no held, dropped or danger-block
        // threat remains.
        return false;
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(null);
        ModConfig config = ModConfig.get();
        double speed = config.fleeSpeed;
        // When m_6162_ is true, speed is capped at 1.0 and no effect is applied. Otherwise, if
        // enablePanicSpeedBoost is set, MobEffects.f_19596_ is applied with duration 40 and
        // amplifier 0.
        if (this.mob.m_6162_()) {
            speed = Math.min(config.fleeSpeed, 1.0);
        } else if (config.enablePanicSpeedBoost) {
            this.mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 0, false, false, true));
        }
        // Particles are sent only when the level is a ServerLevel: five of f_123762_ at m_20186_
        // plus m_20192_ with 0.2 spread, and one of f_123792_ 0.2 higher.
        if (config.enablePanicParticles && this.mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_, this.mob.m_20185_(), this.mob.m_20186_() + this.mob.m_20192_(), this.mob.m_20189_(), 5, 0.2, 0.2, 0.2, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123792_, this.mob.m_20185_(), this.mob.m_20186_() + this.mob.m_20192_() + 0.2, this.mob.m_20189_(), 1, 0.1, 0.1, 0.1, 0.0);
        }
        if (this.mob instanceof Bat bat && bat.m_27452_()) {
            bat.m_27456_(false);
        }
        // For mobs other than bats, this is the only path set until the refresh in m_8037_.
        if (this.targetVec != null) moveMob(speed);
    }

    @Override
    public void m_8041_() {
        this.targetVec = null;
        this.mob.m_21573_().m_26573_();
    }

    /**
     * Bats keep 40% of their current velocity and add 60% of a 0.35*speed step toward targetVec,
     * which is 0.21 per call at speed 1.0. Within a squared distance of 0.3, their velocity is
     * left unchanged. Other mobs get a navigation call to targetVec.
     */
    private void moveMob(double speed) {
        if (this.targetVec == null) return;
        if (this.mob instanceof Bat bat) {
            if (bat.m_27452_()) {
                bat.m_27456_(false);
            }
            Vec3 dir = this.targetVec.m_82546_(this.mob.m_20182_());
            if (dir.m_82556_() > 0.3) {
                Vec3 flyVelocity = dir.m_82541_().m_82490_(0.35 * speed);
                this.mob.m_20256_(this.mob.m_20184_().m_82490_(0.40).m_82549_(flyVelocity.m_82490_(0.60)));
            }
        } else {
            this.mob.m_21573_().m_26519_(targetVec.f_82479_, targetVec.f_82480_, targetVec.f_82481_, speed);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCounter++;
        ModConfig config = ModConfig.get();
        // Uses the same speed cap as m_8056_, but without applying the effect.
        double speed = this.mob.m_6162_() ? Math.min(config.fleeSpeed, 1.0) : config.fleeSpeed;
        if (this.mob instanceof Bat) {
            moveMob(speed);
        }
        // Every sixth call the threats are gathered again and targetVec is recomputed, so the
        // escape point follows a moving threat. A null result keeps the previous target.
        if (this.tickCounter % 6 == 0) {
            boolean isDualMob = config.isDualBehaviorMob(this.mob.m_6095_());
            BlockPos currentPos = this.mob.m_20183_();
            int maxDangerRadius = (int) Math.ceil(config.getMaxDangerRadius(8.0));
            Player lightHoldingPlayer = findNearbyPlayerHoldingLight(isDualMob);
            ItemEntity droppedLightItem = findNearbyDroppedLightItem(isDualMob);
            BlockPos fireLavaPos = null;
            if (config.fleeFromFireAndLava) {
                // Unlike m_8036_, there is no first-scan override here. The cache is used only
                // when this call's scan found nothing or did not run.
                boolean shouldScanThisTick = (this.mob.m_19879_() + this.mob.f_19797_) % 20 == 0;
                if (shouldScanThisTick) {
                    BlockPos freshDanger = findNearbyFireOrLava(currentPos, maxDangerRadius);
                    if (freshDanger != null) {
                        this.cachedDangerPos = freshDanger;
                        fireLavaPos = freshDanger;
                        double r = config.getBlockRadius(this.mob.m_9236_().m_8055_(freshDanger), 8.0);
                        this.cachedDangerRadiusSq = r * r;
                    }
                }
                if (fireLavaPos == null && this.cachedDangerPos != null && currentPos.m_123331_(this.cachedDangerPos) <= this.cachedDangerRadiusSq) {
                    fireLavaPos = this.cachedDangerPos;
                }
            }
            int currentLight = (!isDualMob && config.enableTorchRepel)
                ? this.mob.m_9236_().m_45517_(LightLayer.BLOCK, currentPos)
                : 0;
            Vec3 newSafePos = findVectorAwayEscapePos(currentPos, lightHoldingPlayer, droppedLightItem, fireLavaPos, currentLight);
            if (newSafePos != null) {
                this.targetVec = newSafePos;
                moveMob(speed);
            }
        }
    }

    /**
     * Picks one threat in priority order: held light, dropped item, danger block, then the
     * brightest nearby block (flee mobs with torch repel only). PathfinderMobs try
     * DefaultRandomPos.m_148407_ with that threat up to six times (once with 10/4, then five times
     * with 8/3), then m_148403_ up to six times. Flee mobs accept a candidate only if its block
     * light is at most fleeLightThreshold, while dual mobs take the first non-null one. Other mobs
     * get a point directly away from the threat.
     */
    private Vec3 findVectorAwayEscapePos(BlockPos center, Player lightHoldingPlayer, ItemEntity droppedLightItem, BlockPos fireLavaPos, int currentLight) {
        ModConfig config = ModConfig.get();
        boolean isDualMob = config.isDualBehaviorMob(this.mob.m_6095_());
        Vec3 lightSourceVec = null;
        if (lightHoldingPlayer != null) {
            lightSourceVec = lightHoldingPlayer.m_20182_();
        } else if (droppedLightItem != null) {
            lightSourceVec = droppedLightItem.m_20182_();
        } else if (fireLavaPos != null) {
            lightSourceVec = Vec3.m_82539_(fireLavaPos);
        } else if (!isDualMob && config.enableTorchRepel) {
            lightSourceVec = findBrightestBlockPosNearby(center, Math.min(config.searchRadius, 16));
        }
        Vec3 mobPos = this.mob.m_20182_();
        if (this.mob instanceof PathfinderMob pathfinderMob) {
            // A threat within a squared distance of 0.5 gives no usable direction, so only the
            // undirected m_148403_ attempts run.
            if (lightSourceVec != null && lightSourceVec.m_82557_(mobPos) > 0.5) {
                Vec3 candidatePos = DefaultRandomPos.m_148407_(pathfinderMob, 10, 4, lightSourceVec);
                if (candidatePos != null) {
                    BlockPos checkPos = BlockPos.m_274446_(candidatePos);
                    int lightAtCandidate = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, checkPos);
                    if (isDualMob || lightAtCandidate <= config.fleeLightThreshold) {
                        return candidatePos;
                    }
                }
                for (int attempts = 0; attempts < 5; attempts++) {
                    Vec3 altCandidate = DefaultRandomPos.m_148407_(pathfinderMob, 8, 3, lightSourceVec);
                    if (altCandidate != null) {
                        BlockPos checkPos = BlockPos.m_274446_(altCandidate);
                        int lightAtCandidate = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, checkPos);
                        if (isDualMob || lightAtCandidate <= config.fleeLightThreshold) {
                            return altCandidate;
                        }
                    }
                }
            }
            for (int attempts = 0; attempts < 6; attempts++) {
                Vec3 randomCandidate = DefaultRandomPos.m_148403_(pathfinderMob, 10, 4);
                if (randomCandidate != null) {
                    BlockPos checkPos = BlockPos.m_274446_(randomCandidate);
                    int lightAtCandidate = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, checkPos);
                    if (isDualMob || lightAtCandidate <= config.fleeLightThreshold) {
                        return randomCandidate;
                    }
                }
            }
        } else {
            if (lightSourceVec != null) {
                Vec3 away = mobPos.m_82546_(lightSourceVec);
                // When the mob and the threat coincide, a random horizontal direction with a 0.2
                // upward part is used so the normalised vector isn't zero.
                if (away.m_82556_() < 0.01) {
                    away = new Vec3(
                        this.mob.m_217043_().m_188500_() - 0.5,
                        0.2,
                        this.mob.m_217043_().m_188500_() - 0.5
                    );
                }
                // Example: mob at (0,64,0) and threat at (3,64,4) give away = (-3,0,-4),
                // normalised to (-0.6,0,-0.8), scaled to (-6,0,-8), so the result is (-6,65.5,-8).
                return mobPos.m_82549_(away.m_82541_().m_82490_(10.0)).m_82520_(0.0, 1.5, 0.0);
            }
        }
        return null;
    }

    /**
     * Uses the same 2-step grid as the attract search, but y covers only -1..1 and there is no
     * threshold or danger filter. Because maxLight starts at 0, the method returns null when every
     * sampled position has light 0.
     */
    private Vec3 findBrightestBlockPosNearby(BlockPos center, int radius) {
        BlockPos maxPos = null;
        int maxLight = 0;
        for (int x = -radius; x <= radius; x += 2) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -radius; z <= radius; z += 2) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    if (!this.mob.m_9236_().m_46805_(pos)) continue;
                    int light = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, pos);
                    if (light > maxLight) {
                        maxLight = light;
                        maxPos = pos;
                    }
                }
            }
        }
        return maxPos != null ? Vec3.m_82539_(maxPos) : null;
    }

    private BlockPos findNearbyFireOrLava(BlockPos center, int radius) {
        // For a radius of 14 or less, a block light of 0 at the centre ends the scan early with
        // null; larger radii always scan.
        if (radius <= 14) {
            if (this.mob.m_9236_().m_45517_(LightLayer.BLOCK, center) == 0) return null;
        }
        ModConfig config = ModConfig.get();
        // Scans x, then y, then z and returns the first match, not the nearest. Radius 8 means up
        // to 405 block reads.
        for (int x = -radius; x <= radius; x += 2) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z += 2) {
                    BlockPos checkPos = center.m_7918_(x, y, z);
                    if (!this.mob.m_9236_().m_46805_(checkPos)) continue;
                    BlockState state = this.mob.m_9236_().m_8055_(checkPos);
                    if (isDangerousBlock(state)) {
                        double configuredRadius = config.getBlockRadius(state, 8.0);
                        // Each block is compared against the square of its own configured radius,
                        // so different flee blocks can reach different distances.
                        if (center.m_123331_(checkPos) <= configuredRadius * configuredRadius) {
                            return checkPos;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean isDangerousBlock(BlockState state) { return ModConfig.get().isFleeBlock(state); }

    /**
     * Players within the mob's bounding box grown by 16 are checked in list order. The first one
     * whose chosen stack's item radius (defaulting to fleeHeldLightRadius) covers the m_20270_
     * value is returned.
     */
    private Player findNearbyPlayerHoldingLight(boolean isDualMob) {
        ModConfig config = ModConfig.get();
        double searchBox = 16.0;
        List<Player> nearbyPlayers = this.mob.m_9236_().m_45976_(Player.class, this.mob.m_20191_().m_82400_(searchBox));
        for (Player player : nearbyPlayers) {
            if (!player.m_6084_()) continue;
            ItemStack main = player.m_21205_();
            ItemStack off = player.m_21206_();
            // Only one stack is examined per player, main hand first. For dual mobs, a main-hand
            // light item that isn't a danger item gives way to the off hand.
            ItemStack lightStack = isLightItem(main) && (!isDualMob || isDangerousItem(main.m_41720_())) ? main : (isLightItem(off) ? off : null);
            // Example for a dual mob: a main-hand light item that isn't a danger item, plus an
            // off-hand danger light item, means the off-hand stack is chosen.
            if (lightStack == null) continue;
            
            // Dual mobs only run away from specified danger items
            if (isDualMob && !isDangerousItem(lightStack.m_41720_())) continue;

            double itemRadius = config.getItemRadius(lightStack.m_41720_(), config.fleeHeldLightRadius);
            if (this.mob.m_20270_(player) <= itemRadius) return player;
        }
        return null;
    }

    /**
     * Works like the held-item search, but over dropped item entities, using fleeDroppedItemRadius
     * as the default radius.
     */
    private ItemEntity findNearbyDroppedLightItem(boolean isDualMob) {
        ModConfig config = ModConfig.get();
        double searchBox = 16.0;
        List<ItemEntity> droppedItems = this.mob.m_9236_().m_45976_(ItemEntity.class, this.mob.m_20191_().m_82400_(searchBox));
        for (ItemEntity itemEntity : droppedItems) {
            if (!itemEntity.m_6084_()) continue;
            if (!isLightItem(itemEntity.m_32055_())) continue;

            // Dual mobs only run away from specified danger items
            if (isDualMob && !isDangerousItem(itemEntity.m_32055_().m_41720_())) continue;

            double itemRadius = config.getItemRadius(itemEntity.m_32055_().m_41720_(), config.fleeDroppedItemRadius);
            if (this.mob.m_20270_(itemEntity) <= itemRadius) return itemEntity;
        }
        return null;
    }

    public static boolean isDangerousItem(Item item) { return ModConfig.get().isFleeItem(item); }

    public static boolean isLightItem(ItemStack stack) {
        // Null stacks and stacks for which m_41619_ is true are never light items; otherwise
        // ModConfig decides by the stack's item.
        if (stack == null || stack.m_41619_()) return false;
        return ModConfig.get().isLightItem(stack.m_41720_());
    }
}
