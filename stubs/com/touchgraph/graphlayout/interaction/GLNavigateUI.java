// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout.interaction;

import com.touchgraph.graphlayout.GLPanel;
import com.touchgraph.graphlayout.Node;
import com.touchgraph.graphlayout.TGPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Once activated, a click on a node of the panel's TGPanel expands that node. */
public class GLNavigateUI {

	private final GLPanel glPanel;

	public GLNavigateUI(GLPanel glPanel) {
		this.glPanel = glPanel;
	}

	public void activate() {
		final TGPanel tgPanel = glPanel.getTGPanel();
		tgPanel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Node node = tgPanel.nodeAt(e.getX(), e.getY());
				if (node != null) tgPanel.expandNode(node);
			}
		});
	}
}
