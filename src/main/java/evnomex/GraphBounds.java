/*
 * Computes the furthest reach of positions through a graph of anchors grouped into runs. From one
 * anchor at a given position, each method follows that anchor's targets lying in other runs, adds
 * each target's margin and recurses. maxPosition also crosses a run forward from its start anchor
 * to its end anchor, while minPosition crosses backward from end to start.
 */
package evnomex;

import java.util.ArrayList;

/**
 * Finds the smallest and largest positions reachable when walking the node graph.
 */
public final class GraphBounds {
	public ArrayList nodes;
	public LayoutRun rootNode;

	/**
	 * A FixedRun anchor stops the walk. Example: start is the run head at 10, run length 30, end
	 * margin 5; the end anchor is explored from 40 and 35 is also a candidate.
	 */
	public static long maxPosition(AnchorNode start, long position) {
		LayoutRun nodes = start.run;
		ArrayList targets = start.targets;
		if (nodes instanceof FixedRun)
			return position;

		long max = position;

		for (int i = 0; i < targets.size(); i++) {
			NodeDependency dependency = (NodeDependency) targets.get(i);
			if (dependency instanceof AnchorNode) {
				AnchorNode track = (AnchorNode) dependency;

				if (track.run != nodes) {
					max = Math.max(max, maxPosition(track, position + track.margin));
				}
			}
		}

		AnchorNode head = nodes.start;
		AnchorNode node = nodes.end;
		if (start == head) {
			long duration = position + nodes.getLength();
			long maxTail = maxPosition(node, duration);
			max = Math.max(max, maxTail);
			max = Math.max(max, duration - node.margin);
		}

		return max;
	}

	/**
	 * Mirror of maxPosition, crossing a run only from its end anchor by subtracting the length, so
	 * an end at 40 with length 30 reaches the head at 10.
	 */
	public static long minPosition(AnchorNode start, long position) {
		LayoutRun nodes = start.run;
		ArrayList targets = start.targets;
		if (nodes instanceof FixedRun)
			return position;

		long min = position;

		for (int i = 0; i < targets.size(); i++) {
			NodeDependency dependency = (NodeDependency) targets.get(i);
			if (dependency instanceof AnchorNode) {
				AnchorNode track = (AnchorNode) dependency;

				if (track.run != nodes) {
					min = Math.min(min, minPosition(track, position + track.margin));
				}
			}
		}

		AnchorNode head = nodes.start;
		AnchorNode node = nodes.end;
		if (start == node) {
			long duration = position - nodes.getLength();
			long minHead = minPosition(head, duration);
			min = Math.min(min, minHead);
			min = Math.min(min, duration - head.margin);
		}

		return min;
	}
}
