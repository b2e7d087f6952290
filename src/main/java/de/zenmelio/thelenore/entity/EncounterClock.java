/*
 * Counts consecutive calls per eligible player and returns one player whose count has reached the
 * threshold; clear resets every count.
 */
package de.zenmelio.thelenore.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public final class EncounterClock {
	private final Map<UUID, Integer> nearbyTicks = new HashMap<>();

	public Optional<UUID> tick(Collection<UUID> eligiblePlayers, int requiredTicks) {
		// A player who drops out loses their count and starts again from zero.
		nearbyTicks.keySet().retainAll(eligiblePlayers);

		UUID selected = null;
		for (UUID playerId : eligiblePlayers) {
			int ticks = nearbyTicks.merge(playerId, 1, Integer::sum);
			// Ties go to the smallest UUID, so the pick does not depend on iteration order.
			if (ticks >= requiredTicks && (selected == null || playerId.compareTo(selected) < 0)) {
				selected = playerId;
			}
		}
		return Optional.ofNullable(selected);
	}

	public void clear() {
		nearbyTicks.clear();
	}
}
