// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout;

import com.touchgraph.graphlayout.graphelements.GraphEltSet;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Paints a graph's edges as lines and its nodes as labelled boxes. While in motion, a small
 * force-directed layout moves the nodes: springs along the edges, nodes pushing each other apart,
 * a weak pull to the centre, all damped until the layout settles and the timer stops.
 */
public class TGPanel extends JPanel {

	private GraphEltSet elements = new GraphEltSet();
	private double damper;
	private final Timer timer = new Timer(40, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			step();
		}
	});

	public TGPanel() {
		setBackground(Color.white);
	}

	public Node addNode(String id, String label) throws TGException {
		for (Node n : elements.nodes)
			if (n.getID().equals(id)) throw new TGException("Node " + id + " is shown already");
		Node node = new Node(id, label);
		node.x = Math.max(getWidth(), 400) / 2 + Math.random() * 100 - 50;
		node.y = Math.max(getHeight(), 400) / 2 + Math.random() * 100 - 50;
		elements.nodes.add(node);
		repaint();
		return node;
	}

	public Edge addEdge(Node from, Node to, int length) {
		Edge edge = new Edge(from, to, length);
		elements.edges.add(edge);
		repaint();
		return edge;
	}

	/** An edge joining the two nodes in either direction, or null. */
	public Edge findEdge(Node a, Node b) {
		for (Edge e : elements.edges)
			if ((e.from == a && e.to == b) || (e.from == b && e.to == a)) return e;
		return null;
	}

	public void setGraphEltSet(GraphEltSet elements) {
		this.elements = elements;
		repaint();
	}

	/** Sets the layout moving again. */
	public void resetDamper() {
		damper = 1;
		timer.start();
	}

	public void stopMotion() {
		damper = 0;
		timer.stop();
	}

	/** Every node of this panel is shown already, so there is nothing to expand. */
	public void expandNode(Node node) {
	}

	/** The node whose box was last painted at the point, or null. */
	public Node nodeAt(int x, int y) {
		for (Node n : elements.nodes)
			if (n.box != null && n.box.contains(x, y)) return n;
		return null;
	}

	private void step() {
		for (Edge e : elements.edges) {
			double dx = e.to.x - e.from.x, dy = e.to.y - e.from.y;
			double d = Math.max(1, Math.hypot(dx, dy));
			double f = 0.05 * (d - e.length) / d;
			e.from.dx += f * dx; e.from.dy += f * dy;
			e.to.dx -= f * dx; e.to.dy -= f * dy;
		}
		for (Node a : elements.nodes) {
			for (Node b : elements.nodes) {
				double dx = a.x - b.x, dy = a.y - b.y;
				double d2 = Math.max(1, dx * dx + dy * dy);
				if (a != b) { a.dx += 300 * dx / d2; a.dy += 300 * dy / d2; }
			}
			a.dx += 0.02 * (getWidth() / 2 - a.x);
			a.dy += 0.02 * (getHeight() / 2 - a.y);
			a.x += damper * Math.max(-20, Math.min(20, a.dx));
			a.y += damper * Math.max(-20, Math.min(20, a.dy));
			a.dx = a.dy = 0;
		}
		damper *= 0.98;
		if (damper < 0.05) stopMotion();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.gray);
		for (Edge e : elements.edges)
			g.drawLine((int) e.from.x, (int) e.from.y, (int) e.to.x, (int) e.to.y);
		FontMetrics fm = g.getFontMetrics();
		for (Node n : elements.nodes) {
			int w = fm.stringWidth(n.label) + 10, h = fm.getHeight() + 4;
			n.box = new Rectangle((int) n.x - w / 2, (int) n.y - h / 2, w, h);
			g.setColor(new Color(255, 230, 160));
			g.fillRect(n.box.x, n.box.y, w, h);
			g.setColor(Color.black);
			g.drawRect(n.box.x, n.box.y, w, h);
			g.drawString(n.label, n.box.x + 5, n.box.y + 2 + fm.getAscent());
		}
	}
}
