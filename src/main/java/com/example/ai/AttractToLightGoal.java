/*
 * Steers a mob toward the brightest nearby position whose block-light value reaches the configured
 * attract threshold, for entity types the config lists as attract or dual-behaviour mobs. m_8036_
 * checks the config, the spider night rule and the current light, then calls
 * findBrightestBlockNearby and stores the result in targetPos. m_8045_ keeps the goal running
 * while that target still holds. m_8056_ starts movement through a navigation call for most mobs
 * or through guideBatFlight for bats, and m_8037_ re-applies the bat steering on each call.
 * m_8041_ clears targetPos and calls m_26573_ on the navigation.
 */
package com.example.ai;

import com.example.config.ModConfig;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Goal to attract selected Attract and Dual mobs toward nearby light.
 */
public class AttractToLightGoal extends Goal {
    protected final Mob mob;
    protected BlockPos targetPos;
    private int lastSearchTick = -100;

    public AttractToLightGoal(Mob mob) {
        this.mob = mob;
        // Only Flag.MOVE is passed, unlike FleeFromLightGoal, which also passes Flag.LOOK.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().m_5776_()) return false;

        // Only search once per second unless a target is already set
        boolean shouldScanThisTick = (this.mob.m_19879_() + this.mob.f_19797_) % 20 == 0;
        // Example: if m_19879_() plus f_19797_ is 33, then 33 % 20 = 13 and no scan happens. While
        // a targetPos is still set (only m_8041_ clears it), this gate is bypassed and the scan
        // runs on every call.
        if (!shouldScanThisTick && this.targetPos == null) {
            return false;
        }

        // While m_5448_ returns a non-null entity whose m_6084_ is true, the goal does not start.
        if (this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_()) return false;

        ModConfig config = ModConfig.get();
        boolean isAttractMob = config.isAttractMob(this.mob.m_6095_());
        boolean isDualMob = config.isDualBehaviorMob(this.mob.m_6095_());

        if (!isAttractMob && !isDualMob) return false;

        if (config.spiderNightOnly && isSpider(this.mob) && !isNightTime()) return false;

        // The bright-light cutoff below is max(12, attractLightThreshold). With a threshold of 9,
        // a pure attract mob stops searching at light 12; with a threshold of 14, it stops at 14.
        // Dual mobs skip this cutoff.
        BlockPos mobPos = this.mob.m_20183_();
        int currentLight = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, mobPos);

        // Attract mobs already standing in bright light don't look for more
        if (!isDualMob && currentLight >= Math.max(12, config.attractLightThreshold)) {
            return false;
        }

        int searchRadius = config.searchRadius;
        // Dual mobs replace searchRadius with the configured radius for the default state of
        // Blocks.f_50081_ (8.0 is the fallback), rounded and raised to at least 4. For example,
        // 2.4 becomes 4 and 8.0 stays 8.
        if (isDualMob) {
            // For dual mobs, search for any light above threshold within the configured torch radius
            double torchRadius = config.getBlockRadius(Blocks.f_50081_.m_49966_(), 8.0);
            searchRadius = (int) Math.max(4, Math.round(torchRadius));
        }

        // A null result means no sampled position is both brighter than the mob's own position and
        // at or above the threshold.
        BlockPos bestLightPos = findBrightestBlockNearby(mobPos, searchRadius, config.attractLightThreshold);
        if (bestLightPos == null) return false;

        this.targetPos = bestLightPos;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (this.targetPos == null) return false;

        ModConfig config = ModConfig.get();
        boolean isAttractMob = config.isAttractMob(this.mob.m_6095_());
        boolean isDualMob = config.isDualBehaviorMob(this.mob.m_6095_());
        if (!isAttractMob && !isDualMob) return false;

        // Bats are steered by velocity here rather than given a path, so for them only the
        // target's light staying at or above attractLightThreshold matters. Other mobs continue
        // while m_26571_ on their navigation returns false.
        if (this.mob instanceof Bat) {
            return this.mob.m_9236_().m_45517_(LightLayer.BLOCK, this.targetPos) >= config.attractLightThreshold;
        }
        return !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (this.targetPos != null) {
            if (this.mob instanceof Bat bat && bat.m_27452_()) {
                bat.m_27456_(false);
            }
            double speed = ModConfig.get().attractSpeed;
            if (this.mob instanceof Bat) {
                guideBatFlight(speed);
            } else {
                // Aims at the horizontal middle of the block (+0.5 on x and z) at its base y.
                this.mob.m_21573_().m_26519_(this.targetPos.m_123341_() + 0.5, this.targetPos.m_123342_(), this.targetPos.m_123343_() + 0.5, speed);
            }
        }
    }

    @Override
    public void m_8037_() {
        // Only bats get steering on each call; other mobs keep the single path set in m_8056_.
        if (this.targetPos == null) return;
        double speed = ModConfig.get().attractSpeed;
        if (this.mob instanceof Bat bat) {
            if (bat.m_27452_()) {
                bat.m_27456_(false);
            }
            guideBatFlight(speed);
        }
    }

    private void guideBatFlight(double speed) {
        Vec3 targetCenter = Vec3.m_82512_(this.targetPos);
        Vec3 toLight = targetCenter.m_82546_(this.mob.m_20182_());
        double distSq = toLight.m_82556_();
        // Beyond a squared distance of 2.0 (about 1.41 blocks), half the old velocity is blended
        // with half of a 0.30*speed step toward the light. At speed 1.0 from rest, that is 0.15
        // per call.
        if (distSq > 2.0) {
            Vec3 flyVelocity = toLight.m_82541_().m_82490_(0.30 * speed);
            this.mob.m_20256_(this.mob.m_20184_().m_82490_(0.50).m_82549_(flyVelocity.m_82490_(0.50)));
        } else {
            // Close to the light, (-dz, small random y, dx) is perpendicular to the horizontal
            // offset. Scaled to 0.18*speed and added to half the old velocity, it makes the bat
            // circle the light instead of overshooting it.
            Vec3 orbit = new Vec3(-toLight.f_82481_, 0.10 * (this.mob.m_217043_().m_188500_() - 0.5), toLight.f_82479_)
                .m_82541_()
                .m_82490_(0.18 * speed);
            this.mob.m_20256_(this.mob.m_20184_().m_82490_(0.50).m_82549_(orbit));
        }
    }

    @Override
    public void m_8041_() {
        this.targetPos = null;
        this.mob.m_21573_().m_26573_();
    }

    private boolean isSpider(Mob mob) {
        if (mob == null) return false;
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_());
        return key != null && (key.m_135815_().equals("spider") || key.m_135815_().equals("cave_spider"));
    }

    private boolean isNightTime() {
        // Any m_7445_ value of 4 or more counts as night for the spider rule.
        return this.mob.m_9236_().m_7445_() >= 4;
    }

    /**
     * Checks the 3x3x3 cube around pos (27 positions, pos included) with
     * FleeFromLightGoal.isDangerousBlock, so a light next to a configured flee block is never
     * chosen.
     */
    private boolean isDangerNear(BlockPos pos) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockState state = this.mob.m_9236_().m_8055_(pos.m_7918_(x, y, z));
                    if (FleeFromLightGoal.isDangerousBlock(state)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans horizontally in steps of 2 blocks for the brightest position above the threshold
     * that is not next to a dangerous block.
     */
    private BlockPos findBrightestBlockNearby(BlockPos center, int radius, int threshold) {
        BlockPos bestPos = null;
        // maxLight starts at the light of the centre, so a candidate must be strictly brighter
        // than where the mob stands, and on ties the first position found is kept. With radius 8,
        // x and z each take -8, -6, ..., 8 (9 values) and y takes -2..2, giving 405 positions.
        // With an odd radius, offset 0 is never sampled.
        int maxLight = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, center);
        for (int x = -radius; x <= radius; x += 2) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z += 2) {
                    BlockPos checkPos = center.m_7918_(x, y, z);
                    // Positions for which m_46805_ returns false are skipped without reading their
                    // light.
                    if (this.mob.m_9236_().m_46805_(checkPos)) {
                        int lightLevel = this.mob.m_9236_().m_45517_(LightLayer.BLOCK, checkPos);
                        if (lightLevel > maxLight && lightLevel >= threshold) {
                            if (!isDangerNear(checkPos)) {
                                maxLight = lightLevel;
                                bestPos = checkPos;
                            }
                        }
                    }
                }
            }
        }
        return bestPos;
    }
}
