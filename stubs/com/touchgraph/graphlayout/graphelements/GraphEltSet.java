// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout.graphelements;

import com.touchgraph.graphlayout.Edge;
import com.touchgraph.graphlayout.Node;

import java.util.ArrayList;
import java.util.List;

/** The nodes and edges that a TGPanel shows. */
public class GraphEltSet {

	public final List<Node> nodes = new ArrayList<Node>();
	public final List<Edge> edges = new ArrayList<Edge>();
}
