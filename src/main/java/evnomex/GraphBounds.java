package evnomex;

import java.util.ArrayList;

/**
 * Finds the smallest and largest positions reachable when walking the node graph.
 */
public final class GraphBounds {
	public ArrayList nodes;
	public LayoutRun rootNode;

	public static long maxPosition(AnchorNode start, long position) {
		LayoutRun run = start.run;
		ArrayList targets = start.targets;
		if (run instanceof FixedRun)
			return position;

		long max = position;

		for (int i = 0; i < targets.size(); i++) {
			NodeDependency dependency = (NodeDependency) targets.get(i);
			if (dependency instanceof AnchorNode) {
				AnchorNode target = (AnchorNode) dependency;

				if (target.run != run) {
					max = Math.max(max, maxPosition(target, position + target.margin));
				}
			}
		}

		AnchorNode head = run.start;
		AnchorNode tail = run.end;
		if (start == head) {
			long tailPosition = position + run.getLength();
			long maxTail = maxPosition(tail, tailPosition);
			max = Math.max(max, maxTail);
			max = Math.max(max, tailPosition - tail.margin);
		}

		return max;
	}

	public static long minPosition(AnchorNode start, long position) {
		LayoutRun run = start.run;
		ArrayList targets = start.targets;
		if (run instanceof FixedRun)
			return position;

		long min = position;

		for (int i = 0; i < targets.size(); i++) {
			NodeDependency dependency = (NodeDependency) targets.get(i);
			if (dependency instanceof AnchorNode) {
				AnchorNode target = (AnchorNode) dependency;

				if (target.run != run) {
					min = Math.min(min, minPosition(target, position + target.margin));
				}
			}
		}

		AnchorNode head = run.start;
		AnchorNode tail = run.end;
		if (start == tail) {
			long headPosition = position - run.getLength();
			long minHead = minPosition(head, headPosition);
			min = Math.min(min, minHead);
			min = Math.min(min, headPosition - head.margin);
		}

		return min;
	}
}
