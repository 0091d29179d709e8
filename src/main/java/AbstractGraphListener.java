/*
 * No-op GraphListener base, so subclasses override only the events they need.
 */
import com.touchgraph.graphlayout.Edge;
import com.touchgraph.graphlayout.Node;

public class AbstractGraphListener implements GraphListener {

	public void nodeEvent(Node n) {}
	public void edgeEvent(Edge e) {}
}
