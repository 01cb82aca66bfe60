// Stand-in for Minecraft's WrappedGoal, for the stand-in host in stubs/.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;

/**
 * Not a Goal subclass, and start and stop skip the running check that Minecraft's WrappedGoal
 * makes.
 */
public class WrappedGoal {
    final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() {
        return goal;
    }

    boolean sharesFlag(WrappedGoal other) {
        return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
    }

    void start() {
        running = true;
        goal.m_8056_();
    }

    void stop() {
        running = false;
        goal.m_8041_();
    }
}
