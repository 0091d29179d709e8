/*
 * Navigation UI that only passes its panel to GLNavigateUI.
 */
import com.touchgraph.graphlayout.GLPanel;
import com.touchgraph.graphlayout.interaction.GLNavigateUI;

public class YGLNavigateUI extends GLNavigateUI {

	public YGLNavigateUI(GLPanel glp) {
		super(glp);
	}
	
	
}
