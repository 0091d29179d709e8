/*
 * TGPanel that keeps a list of GraphListener objects. expandNode passes the node to each
 * registered listener in the order they were added, which lets JGraphVis grow the graph when a
 * node is expanded.
 */
import com.touchgraph.graphlayout.Node;
import com.touchgraph.graphlayout.TGPanel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * YTGPanel - same as parent class, but with the ExpandListener implemented
 */

public class YTGPanel extends TGPanel {

	protected Vector expandListeners;
	protected Vector moeSet= new Vector();
	
	public YTGPanel() {
		super();
		expandListeners= new Vector();
	}
	
	public void addExpandListener(GraphListener l) {
		expandListeners.add(l);
	}
	
	/**
	 * Removes only the first matching entry, so a listener added twice stays registered once.
	 */
	public void removeExpandlistener(GraphListener l) {
		expandListeners.remove(l);
	}

	public void expandNode(Node node) {
		for (Enumeration e= expandListeners.elements(); e.hasMoreElements(); ) {
		    ((GraphListener)e.nextElement()).nodeEvent(node);
		}
	}	
	
}
