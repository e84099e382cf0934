/*
 * Immutable-looking holder for an array of ad groups, with a shared EMPTY instance that has no
 * groups. Lookups by index fall back to INITIAL_STATE for negative indices, and equality compares
 * the group arrays element by element.
 */
package evnomex;

import java.util.Arrays;

public final class AdPlaybackState {
	
	public static final AdPlaybackState EMPTY = new AdPlaybackState(new AdGroup[0]);
	
	public static final AdGroup INITIAL_STATE;
	
	static {
		// INITIAL_STATE is built from an empty group, so every copied array has length zero and
		// the result differs only by its count of 0.
		AdGroup emptyGroup = new AdGroup(-1, new int[0], new AdItem[0], new long[0]);
		int[] states = emptyGroup.states;
		int stateCount = states.length;
		int newStateCount = Math.max(0, stateCount);
		int[] copiedStates = Arrays.copyOf(states, newStateCount);
		Arrays.fill(copiedStates, stateCount, newStateCount, 0);
		long[] durations = emptyGroup.durationsUs;
		int durationCount = durations.length;
		int newDurationCount = Math.max(0, durationCount);
		long[] copiedDurations = Arrays.copyOf(durations, newDurationCount);
		Arrays.fill(copiedDurations, durationCount, newDurationCount, -9223372036854775807L);
		AdItem[] copiedItems = Arrays.copyOf(emptyGroup.items, 0);
		INITIAL_STATE = new AdGroup(0, copiedStates, copiedItems, copiedDurations);
		Integer.toString(1, 36);
		Integer.toString(2, 36);
		Integer.toString(3, 36);
		Integer.toString(4, 36);
	}
	
	public final AdGroup[] adGroups;
	
	public AdPlaybackState(AdGroup[] adGroups) {
		// The caller's array is stored as is, so later changes to that array show through this
		// object.
		this.adGroups = adGroups;
	}
	
	public final AdGroup getAdGroup(int adGroupIndex) {
		// A negative index such as -1 yields the shared INITIAL_STATE; an index at or past
		// adGroups.length throws ArrayIndexOutOfBoundsException.
		return adGroupIndex < 0 ? INITIAL_STATE : adGroups[adGroupIndex];
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || AdPlaybackState.class != obj.getClass())
			return false;
		// Arrays.equals matches lengths and then each pair via AdGroup.equals, so two instances
		// holding equal groups are equal.
		return Arrays.equals(adGroups, ((AdPlaybackState) obj).adGroups);
	}
	
	@Override
	public final int hashCode() {
		return Arrays.hashCode(adGroups) + (int) -9223372036854775807L * 961;
	}
	
	@Override
	public final String toString() {
		return TextUtil.concat("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[", "])");
	}
}
