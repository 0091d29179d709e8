import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;

import org.junit.Test;

public class YRLGraphAppletTest {

	@Test
	public void buttonOpensBrowserOnThePageParameters() throws Exception {
		YRLGraphApplet applet = new YRLGraphApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) {
				return name.equals("graph") ? "sample.smat" : name.equals("names") ? "sample.names" : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		AbstractButton start = JGraphVisTest.find(applet, AbstractButton.class, "Start Graph Browser!");
		JGraphVisTest.edt(() -> start.doClick());
		JGraphVis gv = JGraphVisTest.openFrame();
		assertEquals(Files.readAllLines(Paths.get(JGraphVisTest.NAMES)), JGraphVisTest.listed(gv));
		JGraphVisTest.edt(() -> gv.dispose());
	}
}
