/**
 * Builds a compact adjacency list from parallel source and target arrays by counting sort, so
 * getNeighbors copies one node's targets, in input order, from a contiguous slice.
 */
public class YGConnectivity {
	
	protected int numNodes;
	protected int start[];  //has numNodes+1 entries, indicates offset into neighbors    
	protected int neighbors[];
	
	YGConnectivity(int numNodes, int[]start, int[] end) {
		this.numNodes = numNodes;
		
		int[] curNeighbors = new int[numNodes];
		this.start = new int[numNodes+1];
		neighbors = new int[start.length];
		
		for (int i=0;i<start.length;i++){
			this.start[start[i]]++;
		}
		
		for (int i=numNodes;i>0;i--){
			this.start[i] = this.start[i-1];
		}
		
		this.start[0] = 0;
		// Example: sources {0,2,0} with three nodes give offsets {0,2,2,3}, so node 0 owns slots 0
		// and 1.
		for (int i=1;i<numNodes+1;i++){
			this.start[i]+=this.start[i-1];
		}
		
		for (int i=0;i<start.length;i++){
			neighbors[this.start[start[i]]+curNeighbors[start[i]]] = end[i];
			curNeighbors[start[i]]++;
		}

	}
	
	public int[] getNeighbors(int index){
		int[] rval = new int[start[index+1] - start[index]];
		for (int i=0;i<rval.length;i++){
			rval[i] = neighbors[start[index]+i];
		}
		return rval;
	}
	
}
