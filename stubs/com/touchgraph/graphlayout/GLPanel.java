// Stands in for the TouchGraph GraphLayout library, which no registry serves: own code, only
// what this project calls.
package com.touchgraph.graphlayout;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Shows a TGPanel in its centre. */
public class GLPanel extends JPanel {

	private final TGPanel tgPanel;

	public GLPanel(TGPanel tgPanel) {
		super(new BorderLayout());
		this.tgPanel = tgPanel;
		add(tgPanel, BorderLayout.CENTER);
	}

	public TGPanel getTGPanel() {
		return tgPanel;
	}
}
