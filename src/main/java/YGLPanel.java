import com.touchgraph.graphlayout.GLPanel;

/**
 * GLPanel showing a YTGPanel, whose nodes expand on a click through YGLNavigateUI.
 */
public class YGLPanel extends GLPanel {

	public YGLPanel() {
		super(new YTGPanel());
		new YGLNavigateUI(this).activate();
	}
}
