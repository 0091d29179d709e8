/*
 * Applet with one button that opens the JGraphVis browser. It loads the matrix and the names list
 * as class path resources, where the command-line entry reads local files, and it follows the same
 * loading order.
 */
import com.yahoo.labs.matrix.SparseMatrix;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

public class YRLGraphApplet extends JApplet {
	
	public YRLGraphApplet() {
		setContentPane(createAppletContentPane());
	}
	
	private Container createAppletContentPane() {
		JPanel panel = new JPanel();
		
		JButton startFrame = new JButton("Start Graph Browser!");
		// Runs on the event thread. "graph" and "names" are applet parameters naming class path
		// resources. On any failure its stack trace is printed and no frame opens.
		startFrame.addActionListener(new AbstractAction(){
			public void actionPerformed(ActionEvent e){
				try {
				    System.out.println("Loading Matrix...");
				    SparseMatrix sm= SparseMatrix.loadSMAT(getURLFile(getParameter("graph")));
				    
				    System.out.println("Loading Names...");
				    String[] artists= readListFromFile(getParameter("names"));
				    
			   	    JGraphVis gv = new JGraphVis();
			   	    
				    System.out.println("Adding Names...");
				    gv.loadObjectList(artists);
				    
				    System.out.println("Adding Nodes...");
				    gv.loadConnectivity(sm.rows, sm.row, sm.col);
				    
				    gv.setVisible(true);
				} catch (Exception ex) { ex.printStackTrace(); } 				
			}
		});
		panel.add(startFrame);
		
		return panel;
	}
	
	protected InputStream getURLFile(String file) throws IOException {
		// Names resolve through this class's loader, relative to the class path root rather than
		// to a disk path.
		URL url = getClass().getClassLoader().getResource(file);
		// A missing resource becomes an IOException, which the button handler catches and prints.
		if (url == null) {
			throw new IOException("File not found -- " + file);
		} else {
			return url.openStream();
		}
	}
	
	protected String[] readListFromFile(String file) throws IOException {
		// The reader buffer holds 32,000,000 characters, and each line of the resource becomes one
		// array entry.
		BufferedReader in = new BufferedReader(new InputStreamReader(getURLFile(file)), 32000000);
	    return readListFromFile(in);
	}

	protected String[] readListFromFile(BufferedReader in) throws IOException {
		Vector list = new Vector();
		String line;
	    // Empty lines stay as empty entries, which keeps name positions aligned with matrix rows.
	    while ((line=in.readLine())!=null) {
	        list.add(line);
	    }
	    // Closing the reader also closes the resource stream opened by getURLFile.
	    in.close();
	    
		String[] rval = new String[list.size()];
	    list.toArray(rval);
	    return rval;
	}
}
