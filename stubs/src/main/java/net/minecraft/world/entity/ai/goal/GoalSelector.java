// Stand-in for Minecraft's GoalSelector, for the stand-in host in stubs/.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.m_26015_() == goal && wrapped.running) wrapped.stop();
        }
        goals.removeIf(wrapped -> wrapped.m_26015_() == goal);
    }

    public Set<WrappedGoal> m_148105_() {
        return goals;
    }

    // Stops what can't continue, starts what can start unless a better running goal holds one of its flags, ticks the rest.
    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) wrapped.stop();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || goals.stream().anyMatch(o -> o.running && o.priority <= wrapped.priority && o.sharesFlag(wrapped))) continue;
            if (!wrapped.m_26015_().m_8036_()) continue;
            goals.stream().filter(o -> o.running && o.sharesFlag(wrapped)).forEach(WrappedGoal::stop);
            wrapped.start();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) wrapped.m_26015_().m_8037_();
        }
    }
}
