// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout;

import java.awt.Rectangle;

/** A labelled node; TGPanel keeps its position and the box it was last painted in. */
public class Node {

	private final String id;
	final String label;
	double x, y, dx, dy;
	Rectangle box;

	Node(String id, String label) {
		this.id = id;
		this.label = label;
	}

	public String getID() {
		return id;
	}
}
