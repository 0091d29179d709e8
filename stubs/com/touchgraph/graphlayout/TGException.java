// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout;

/** Thrown when the graph refuses a change, such as a node ID that is shown already. */
public class TGException extends Exception {

	public TGException(String message) {
		super(message);
	}
}
