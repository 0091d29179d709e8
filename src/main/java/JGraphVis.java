/*
 * Swing frame that shows a searchable list of object names beside a TouchGraph panel and grows a
 * graph of those objects on demand. The caller loads the names with loadObjectList and the edges
 * with loadConnectivity before the buttons or node clicks are used. A list position, a matrix row
 * and a node ID share one index. addNode and expand clicks create nodes labelled from the list and
 * link them through YGConnectivity, while the nodes array records which indices are already on the
 * panel.
 */
import com.touchgraph.graphlayout.Edge;
import com.touchgraph.graphlayout.Node;
import com.touchgraph.graphlayout.TGException;
import com.touchgraph.graphlayout.graphelements.GraphEltSet;
import com.yahoo.labs.matrix.SparseMatrix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Position;

public class JGraphVis extends JFrame {
	private YGLPanel glPanel= new YGLPanel();  //set to YGLPanel, to override TGPanel
	/**
	 * Field initialisers run in textual order, so glPanel already exists here. The cast throws
	 * ClassCastException unless the returned panel is a YTGPanel.
	 */
	private YTGPanel tgPanel= (YTGPanel) glPanel.getTGPanel(); //need to initialise this AFTER the glPanel
	private JList objectList; 							   //the list of objects
    
    private YGConnectivity conn;	//connectivity information
    private DefaultListModel objectListModel; //the objectList Model
    private JTextField searchField;		//the search field
    
    /**
     * Indexed like the name list. A null slot means that object is not on the panel yet. It is
     * sized by loadConnectivity and emptied by clearGraph.
     */
    private Node[] nodes;

    
    public JGraphVis() {
        super("AutoGraph Vis");
        addWindowListener(new WindowAdapter() {
			// Closing only hides the frame; nothing here ends the program.
			public void windowClosing(WindowEvent e) { setVisible(false); }
		});
		initializeComponents();
    }


	/**
	 * Initialiases objectList, and corresponding controlPanel
	 */
	private void initializeComponents() {
		JPanel left = new JPanel();
		left.setLayout(new BorderLayout());
		
			//=============================== objectList =============================================
		objectListModel= new DefaultListModel();
		objectList=new JList(objectListModel);
		JScrollPane listScrollPane = new JScrollPane(objectList);
		listScrollPane.setPreferredSize(new Dimension(200,400));
		left.add("Center",listScrollPane);

		//-------------------------------- search functionality ---------------------------------------
		searchField= new JTextField(10); //allow searching by name
		searchField.addActionListener(new ActionListener() { //go to next match on <enter>
			public void actionPerformed(ActionEvent ae) { 
				int start = objectList.getSelectedIndex();
				if (start<0) start = -1;
				int size = objectList.getModel().getSize();
				// An empty list returns here, before the modulo below could divide by zero.
				if (size==0) return;
				// The search starts after the selection and wraps: with 5 items and item 4
				// selected it starts at 0, and with nothing selected it also starts at 0.
				// getNextMatch matches a case-insensitive prefix and returns -1 when nothing
				// matches.
				int index= objectList.getNextMatch(searchField.getText(), (start+1)%size, 
												   Position.Bias.Forward);
		        if (index!=-1) { objectList.ensureIndexIsVisible(index); 
		        				 objectList.setSelectedIndex(index); }
			}
		});
		left.add("North",searchField);
		
		JPanel bottomButtonPanel= new JPanel();
		bottomButtonPanel.setLayout(new BorderLayout());
		//Add Button
		JButton button= new JButton("Add");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				int index = objectList.getSelectedIndex();
				if (index<0) return;
				System.out.println("Add "+objectListModel.get(index)); 
				addNode(index);
			}
		});
		bottomButtonPanel.add("North",button);
		
		bottomButtonPanel.add(Box.createRigidArea(new Dimension(0,5))); //a static gap
		JPanel clearFillPanel= new JPanel();

		//Clear Button
		JButton clearButton= new JButton("Clear");
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				clearGraph();
			}
		});
		clearFillPanel.add(clearButton);
		
		//Fill Button
		JButton fillButton= new JButton("Fill");
		fillButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				fillGraph();
			}
		});
		clearFillPanel.add(fillButton);

		//Stop Button
		JButton stopButton= new JButton("Stop");
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				tgPanel.stopMotion();
			}
		});
		clearFillPanel.add(stopButton);

		bottomButtonPanel.add("Center",clearFillPanel);
		left.add(bottomButtonPanel,"South");
		
		left.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		// Expand events (clicking on a node) here
		tgPanel.addExpandListener(new AbstractGraphListener(){
			public void nodeEvent(Node n) {
				// addNode sets each node ID to the decimal list index, so parsing the ID recovers
				// the row to expand.
				int index = Integer.parseInt(n.getID());

				System.out.println("Add "+objectListModel.get(index)); 
				addNode(index);
				
			}			
			});

		
		
		getContentPane().add("Center",glPanel);
		getContentPane().add("West",left);
		
		setSize(700,500);
	}
    
	/** add objects from objectnames to objectListModel */
 	public void loadObjectList(String[] objectNames) {
		for (int i=0;i<objectNames.length;++i)
			objectListModel.addElement(objectNames[i]);
	} 

    
	/** loads connectivity information between objects */
	public void loadConnectivity(int numNodes, int[]start, int[] end) throws TGException {
		nodes = new Node[numNodes];
		conn  = new YGConnectivity(numNodes, start, end);
    }
    
    
	/**
	 * Shows the object at index with all its direct neighbours, creating missing nodes and reusing
	 * recorded ones. Needs loadConnectivity first. Errors inside the try are printed, not thrown.
	 */
	public void addNode(int index) {
		int[] neighbors = conn.getNeighbors(index);
		try {
				//handle node
			if (nodes[index]==null)
				nodes[index] = tgPanel.addNode(Integer.toString(index), 
											   (String)objectListModel.get(index));
			
				//handle direct neighbours
			for (int i=0;i<neighbors.length;++i){
				if (nodes[neighbors[i]]==null)
					nodes[neighbors[i]] = tgPanel.addNode(Integer.toString(neighbors[i]), 
														  (String)objectListModel.get(neighbors[i]));
				tgPanel.addEdge(nodes[index], nodes[neighbors[i]], Edge.DEFAULT_LENGTH);
			}
			
				//add in missing edges
			for (int i=0;i<neighbors.length;++i) {
				int[] neighborConn = conn.getNeighbors(neighbors[i]);
				for (int j=0;j<neighborConn.length;++j)
					if (nodes[neighborConn[j]]!=null) //if it currently exists
					tgPanel.addEdge(nodes[neighbors[i]],
								    nodes[neighborConn[j]], Edge.DEFAULT_LENGTH);
			}
			
			tgPanel.resetDamper();	
		} catch (Exception exp) {
			System.out.println("Exception: "+exp.toString());
			exp.printStackTrace();
		}
	}
	
	
	/**
	 * Adds each connectivity edge between two shown nodes when findEdge finds none between them
	 * yet.
	 */
	public void fillGraph() { //set graph to include removed edges
		try {
			for (int i=0;i<nodes.length;++i) {
				if (nodes[i]!=null) {
					int[] neighbors = conn.getNeighbors(i);
					for (int j=0;j<neighbors.length;++j)
						if (nodes[neighbors[j]]!=null &&
							tgPanel.findEdge(nodes[i], nodes[neighbors[j]])==null){
							tgPanel.addEdge(nodes[i],nodes[neighbors[j]],Edge.DEFAULT_LENGTH);
						}
				}
			}		
			tgPanel.resetDamper();
		} catch (Exception exp) {
			System.out.println("Exception: "+exp.toString());
			exp.printStackTrace();
		}
	}
	
	
	public void clearGraph() { //clear out the connection graph
		GraphEltSet ges= new GraphEltSet();
		// Replacing the element set drops every node and edge at once.
		tgPanel.setGraphEltSet(ges); //==== lazy delete here
		// The nodes must be forgotten too, or addNode would reuse nodes that are no longer on the
		// panel.
		nodes = new Node[conn.numNodes]; //set all the nodes to null
		tgPanel.resetDamper();
	}
	
	
	
    /**
     * args[0] is a sparse matrix read by SparseMatrix.loadSMAT, and args[1] is a text file of
     * names, one per line, where line i names row i. Fewer than two arguments exits with status
     * -1.
     */
    public static void main(String[] args) throws IOException, TGException {
	    if (args.length < 2) {
	        System.out.println("Invalid usage");
	        System.exit(-1); 
	    }
	    
	    System.out.println("Loading Matrix...");
	    SparseMatrix sm= SparseMatrix.loadSMAT(args[0]);
	    
	    System.out.println("Loading Names...");
	    String[] artists= readListFromFile(args[1]);
	    
   	    JGraphVis gv = new JGraphVis();
   	    
	    System.out.println("Adding Names...");
	    gv.loadObjectList(artists);
	    
	    System.out.println("Adding Nodes...");
	    // Each stored entry (row[k], col[k]) becomes an edge from row[k] to col[k]. addNode takes
	    // its labels from the name list at these indices, so every index needs a name.
	    gv.loadConnectivity(sm.rows, sm.row, sm.col);
	    
	    gv.setVisible(true);
	} 
	
	
	/** utility function */
	public static String[] readListFromFile(String file) throws IOException {
		// The reader buffer holds 32,000,000 characters.
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)), 32000000);
	    return readListFromFile(in);
	}

	
	/** utility function */
	public static String[] readListFromFile(BufferedReader in) throws IOException {
		Vector list = new Vector();
		String line;
	    // readLine strips line terminators, and empty lines stay as entries, so positions keep
	    // matching matrix rows.
	    while ((line=in.readLine())!=null) {
	        list.add(line);
	    }
	    // The reader passed in is closed here.
	    in.close();
	    
		String[] rval = new String[list.size()];
	    list.toArray(rval);
	    return rval;
	}
    
}
