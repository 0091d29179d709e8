/*
 * Checks that the applet, hosted by AppletHost with graph and names parameters, opens a browser
 * listing the sample names when its button is pressed, reusing JGraphVisTest's helpers.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;

import org.junit.Test;

public class YRLGraphAppletTest {

	@Test
	public void buttonOpensBrowserOnThePageParameters() throws Exception {
		AppletHost.main(new String[] {"YRLGraphApplet", "graph=sample.smat", "names=sample.names"});
		Frame host = null;
		// AppletHost titles its frame with the applet's class name.
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("YRLGraphApplet") && f.isDisplayable()) host = f;
		AbstractButton start = JGraphVisTest.find(host, AbstractButton.class, "Start Graph Browser!");
		JGraphVisTest.edt(() -> start.doClick());
		JGraphVis gv = JGraphVisTest.openFrame();
		assertEquals(Files.readAllLines(Paths.get(JGraphVisTest.NAMES)), JGraphVisTest.listed(gv));
		JGraphVisTest.edt(() -> gv.dispose());
		host.dispose();
	}
}
