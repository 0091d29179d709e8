/*
 * Exercises the graph browser end to end: before each test JGraphVis.main opens a window on the
 * sample matrix and names while standard output is captured, and after it the window is disposed.
 * Tests act through Swing components found by type or button text, running clicks and selection
 * changes on the event dispatch thread. They read the window's private nodes array and tgPanel
 * field by reflection to check which nodes and edges are shown.
 */
import static org.junit.Assert.*;

import com.touchgraph.graphlayout.Node;
import com.touchgraph.graphlayout.TGPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the window that JGraphVis.main opens on the sample graph, as a user would. */
public class JGraphVisTest {

	static final String GRAPH = "src/test/resources/sample.smat";
	static final String NAMES = "src/test/resources/sample.names";
	/**
	 * Positions in the sample names file, and so in the list and in the nodes array, which has 8
	 * slots.
	 */
	static final int BACH = 0, BEETHOVEN = 1, CHOPIN = 2, DEBUSSY = 3, ELGAR = 4, FAURE = 5, BRAHMS = 7;

	private String printed;
	private JGraphVis gv;

	@Before
	public void start() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// The buffer stream autoflushes, so everything main printed is in out before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			JGraphVis.main(new String[] {GRAPH, NAMES});
		} finally {
			System.setOut(old);
		}
		printed = out.toString();
		// main does not return its window, so it is looked up among the open frames.
		gv = openFrame();
	}

	@After
	public void close() throws Exception {
		edt(() -> gv.dispose());
	}

	@Test
	public void startListsEveryName() throws Exception {
		String nl = System.lineSeparator();
		// The expected text joins the messages with the platform line separator, which println
		// writes.
		assertEquals("Loading Matrix..." + nl + "Loading Names..." + nl + "Adding Names..." + nl
				+ "Adding Nodes..." + nl, printed);
		assertEquals(Files.readAllLines(Paths.get(NAMES)), listed(gv));
	}

	@Test
	public void fewerThanTwoArgumentsExitWith255() throws Exception {
		// Runs a separate JVM because the usage error ends the whole process; stderr is merged so
		// the message is read from one stream.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "JGraphVis", GRAPH).redirectErrorStream(true).start();
		assertEquals(255, p.waitFor());
		assertEquals("Invalid usage", new String(p.getInputStream().readAllBytes()).trim());
	}

	@Test
	public void searchSelectsNextPrefixMatchWrappingRound() throws Exception {
		JList list = find(gv, JList.class, null);
		JTextField field = find(gv, JTextField.class, null);
		// Each action event searches onward from the current selection: with nothing selected "B"
		// gives BACH, then BEETHOVEN, and from BRAHMS at the last index it wraps round to BACH.
		edt(() -> {
			field.setText("B");
			field.postActionEvent();
			assertEquals(BACH, list.getSelectedIndex());
			field.postActionEvent();
			assertEquals(BEETHOVEN, list.getSelectedIndex());
			list.setSelectedIndex(BRAHMS);
			field.postActionEvent();
			assertEquals(BACH, list.getSelectedIndex());
		});
		// A browser with no names must leave the selection at -1 rather than fail.
		JGraphVis empty = new JGraphVis();
		JTextField emptyField = find(empty, JTextField.class, null);
		edt(() -> {
			emptyField.setText("B");
			emptyField.postActionEvent();
		});
		assertEquals(-1, find(empty, JList.class, null).getSelectedIndex());
	}

	@Test
	public void addShowsSelectedNodeWithNeighboursAndTheirEdges() throws Exception {
		// Add with nothing selected must leave every slot null.
		click("Add");
		assertEquals(Arrays.asList(new Node[8]), Arrays.asList(nodes()));
		add(BACH);
		Node[] n = nodes();
		// Adding BACH shows exactly Bach and his neighbours Beethoven, Chopin and Brahms.
		for (int i = 0; i < n.length; i++)
			assertEquals(i == BACH || i == BEETHOVEN || i == CHOPIN || i == BRAHMS, n[i] != null);
		assertNotNull(panel().findEdge(n[BACH], n[BRAHMS]));
		// An edge between two neighbours shows that edges among the added nodes are drawn, not
		// only those from BACH.
		assertNotNull(panel().findEdge(n[BEETHOVEN], n[CHOPIN]));
	}

	@Test
	public void clickOnNodeAddsItsNeighbours() throws Exception {
		add(BACH);
		YTGPanel panel = panel();
		Node chopin = nodes()[CHOPIN];
		// expandNode is what a click reaches through GLNavigateUI; calling it directly avoids
		// needing a painted node box.
		edt(() -> panel.expandNode(chopin));
		Node[] n = nodes();
		assertNotNull(n[DEBUSSY]);
		assertNotNull(panel.findEdge(n[CHOPIN], n[DEBUSSY]));
	}

	@Test
	public void fillAddsEdgesTheGraphLacks() throws Exception {
		add(BACH);
		add(ELGAR);
		Node[] n = nodes();
		// Beethoven comes from BACH and Faure from ELGAR, so both are shown but not yet joined.
		assertNull(panel().findEdge(n[BEETHOVEN], n[FAURE]));
		click("Fill");
		assertNotNull(panel().findEdge(n[BEETHOVEN], n[FAURE]));
	}

	@Test
	public void clearEmptiesGraphAndAddWorksAgain() throws Exception {
		add(BACH);
		Node[] before = nodes();
		click("Clear");
		assertEquals(Arrays.asList(new Node[8]), Arrays.asList(nodes()));
		assertNull(panel().findEdge(before[BACH], before[BRAHMS]));
		// TGPanel.addNode refuses an ID that is shown already, so re-adding proves Clear emptied
		// the panel too.
		add(BACH);
		assertNotNull(panel().findEdge(nodes()[BACH], nodes()[BRAHMS]));
	}

	@Test
	public void stopHaltsLayout() throws Exception {
		add(BACH);
		// The timer is private to TGPanel, so it is read by reflection on that class.
		Timer timer = (Timer) field(TGPanel.class, panel(), "timer");
		assertTrue(timer.isRunning());
		click("Stop");
		assertFalse(timer.isRunning());
	}

	@Test
	public void connectivityListsNeighboursOfEachNode() {
		// Pairs (1,2), (0,2), (1,0) are stored one way only: node 1 gets [2, 0] in input order and
		// node 2 gets none.
		YGConnectivity c = new YGConnectivity(3, new int[] {1, 0, 1}, new int[] {2, 2, 0});
		assertArrayEquals(new int[] {2}, c.getNeighbors(0));
		assertArrayEquals(new int[] {2, 0}, c.getNeighbors(1));
		assertArrayEquals(new int[0], c.getNeighbors(2));
	}

	/** The newest JGraphVis window that is still open. */
	static JGraphVis openFrame() {
		JGraphVis found = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof JGraphVis && f.isDisplayable()) found = (JGraphVis) f;
		return found;
	}

	static java.util.List<Object> listed(JGraphVis frame) {
		return Arrays.asList(((javax.swing.DefaultListModel) find(frame, JList.class, null).getModel()).toArray());
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// When text is given the child is cast to AbstractButton, so pass text only with
			// button types.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			// Searches depth first, so the first match in component order is returned.
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void click(String button) throws Exception {
		AbstractButton b = find(gv, AbstractButton.class, button);
		// invokeAndWait returns only after doClick has run the button's listeners.
		edt(() -> b.doClick());
	}

	private void add(int index) throws Exception {
		// Selects first so that Add acts on that name.
		edt(() -> find(gv, JList.class, null).setSelectedIndex(index));
		click("Add");
	}

	private Node[] nodes() throws Exception {
		return (Node[]) field(JGraphVis.class, gv, "nodes");
	}

	private YTGPanel panel() throws Exception {
		return (YTGPanel) field(JGraphVis.class, gv, "tgPanel");
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared by that exact class, hence the declaring
		// class is passed, as for TGPanel.timer.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
