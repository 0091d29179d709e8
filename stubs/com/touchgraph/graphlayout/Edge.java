// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout;

/** Joins two nodes; the layout pulls them toward the edge's length, in pixels. */
public class Edge {

	public static final int DEFAULT_LENGTH = 80;

	final Node from, to;
	final int length;

	Edge(Node from, Node to, int length) {
		this.from = from;
		this.to = to;
		this.length = length;
	}
}
