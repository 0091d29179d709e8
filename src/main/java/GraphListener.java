import com.touchgraph.graphlayout.Edge;
import com.touchgraph.graphlayout.Node;

/**
 * Callbacks for graph element events; YTGPanel passes expanded nodes to nodeEvent.
 */
public interface GraphListener {

	public void nodeEvent(Node n);    // Fired upon a Node event (e.g. hit-node)
	public void edgeEvent(Edge e);    // fired upon an Edge event

}
