package com.yahoo.labs.matrix;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * Implements a simple sparse matrix in coordinate format.
 */
public class SparseMatrix
{
    /** Number of rows. */
    public int rows;
    
    /** Number of columns. */
    public int cols;
    
    /** Number of non-zero entries. */
    public int nz;
    
    /** Indices of non-zero entries in rows. */
    public int[] row;
    
    /** Indices of non-zero entries in columns. */
    public int[] col;
    
    /** Non-zero values. */
    public double[] val;
    
    /** Constructs a sparse matrix that shares the given entry arrays.
     */
    private SparseMatrix(int rows, int cols, int nz, int[] row, int[] col, double[] val) {
        // The entry arrays are shared, not copied, so a change made through either object shows in
        // both.
        this.rows = rows;
        this.cols = cols;
        this.nz = nz;
        this.row = row;
        this.col = col;
        this.val = val;
    }    
    
    /** Constructs a new empty sparse matrix with the given dimensions and a
     *  capacity of up to nz nonzeros.  
     */
    public SparseMatrix(int rows, int cols, int nz) {
        this.rows = rows;
        this.cols = cols;
        this.nz = nz;
        
        // Each array has exactly nz slots. nz may later drop below the array length, so the loops
        // run to nz, not to the length.
        row = new int[nz];
        col = new int[nz];
        val = new double[nz];
    }

    /** Normalize the columns of the matrix to unit L2 norm.
     */
    public void normalizeColumns() {
        double[] cn = new double[this.cols];
        for (int i = 0; i < this.nz; i++) {
            cn[this.col[i]] += this.val[i] * this.val[i];
        }
        for (int i = 0; i < cols; i++) {
            cn[i] = Math.sqrt(cn[i]);
        }
        for (int i = 0; i < this.nz; i++) {
            // A column whose stored values are all zero has norm 0 and becomes NaN here. A column
            // with no entries is never divided.
            val[i] = val[i] / cn[this.col[i]];
        }
    }
    
    /** Normalize the rows of the matrix to unit L2 norm.
     */
    public void normalizeRows() {
        double[] rn = new double[this.rows];
        for (int i = 0; i < this.nz; i++) {
            rn[this.row[i]] += this.val[i] * this.val[i];
        }
        for (int i = 0; i < rows; i++) {
            rn[i] = Math.sqrt(rn[i]);
        }
        for (int i = 0; i < this.nz; i++) {
            val[i] = val[i] / rn[this.row[i]];
        }
    }
    
    /** Apply the inverse document frequency (IDF) transformation.
     */
    public void inverseDocumentFrequency() {
        double[] idf = new double[this.rows];
        for (int i = 0; i < this.nz; i++) {
            idf[this.row[i]] += this.val[i];
        }
        for (int i = 0; i < rows; i++) {
            // This is the natural log of cols over the row's value sum. For example, 100 columns
            // and a sum of 10 give ln 10 ≈ 2.30. A row with no entries gets infinity but scales
            // nothing.
            idf[i] = Math.log(this.cols / idf[i]);
        }
        for (int i = 0; i < this.nz; i++) {
            this.val[i] *= idf[this.row[i]];
        }
    }
    
    /** Multiplies this matrix by a vector: ret = A * vec
     *  @param vec Vector to multiply by.
     *  @return A * vec.
     */
    public double[] multVec(double[] vec) {
        return multVec(vec, this.cols);
    }

    /** Multiplies this matrix by a vector: ret = A * vec
     *  @param vec Vector to multiply by.
     *  @param k Limits multiplication to columns < k.
     *  @return A * vec.
     */
    public double[] multVec(double[] vec, int k) {
        double[] r = new double[this.rows];
        for (int i = 0; i < this.nz; i++) {
            // Entries in columns at or past k are skipped, so vec only needs k slots.
            if (this.col[i] < k)
                r[this.row[i]] += this.val[i] * vec[this.col[i]];
        }
        return r;
   }

    /** Multiplies this matrix transposed by a vector: ret = A^t * vec
     *  @param vec Vector to multiply by.
     *  @return A^t * vec.
     */
    public double[] transMultVec(double[] vec) {
        return transMultVec(vec, this.cols);
    }

    /** Multiplies this matrix transposed by a vector: ret = A^t * vec
     *  @param vec Vector to multiply by.
     *  @param k Limits the result to columns < k.
     *  @return A^t * vec.
     */
    public double[] transMultVec(double[] vec, int k) {
        double[] r = new double[k];
        for (int i = 0; i < this.nz; i++) {
            if (this.col[i] < k) {
                r[this.col[i]] += this.val[i] * vec[this.row[i]];
            }
        }
        return r;
    }

    /** Constructs a dense row of this sparse matrix.
     */
    public double[] getRow(int row) {
        double[] r = new double[this.cols];
        for (int i = 0; i < this.nz; i++) {
            if (this.row[i] == row) {
                // For duplicate coordinates the last stored entry wins here, while the products
                // add them together.
                r[this.col[i]] = this.val[i];
            }
        }
        return r;
    }

    /** Loads a matrix in SMAT format from a file. */
    public static SparseMatrix loadSMAT(String file) throws IOException {
        return loadSMAT(new FileInputStream(file));
    }
    
    /** Loads a matrix in SMAT format from a stream. */
    public static SparseMatrix loadSMAT(InputStream isn) throws IOException {
        
        BufferedReader in = new BufferedReader(new InputStreamReader(isn),32000000);
        StreamTokenizer st = new StreamTokenizer(in);
        
        st.parseNumbers();
        st.eolIsSignificant(false);
        // The header gives rows, cols and nz in that order. Each number is read as a double and
        // truncated.
        st.nextToken(); int rows = (int) st.nval;
        st.nextToken(); int cols = (int) st.nval;
        st.nextToken(); int nz = (int) st.nval;
        
        SparseMatrix rval = new SparseMatrix(rows,cols,nz);
        
        int count = 0;
        
        try {
        while (st.nextToken() != StreamTokenizer.TT_EOF) {
            int i = (int) st.nval; st.nextToken();
            int j = (int) st.nval; st.nextToken();
            double val = st.nval;
            
            // Indices are stored as read and later used directly as array indices, so the file
            // must be zero-based and hold at most nz entries.
            rval.row[count] = i;
            rval.col[count] = j;
            rval.val[count] = val;
            
            ++count;
        }
        
        // If the file has fewer entries than declared, nz shrinks but the arrays keep the header
        // length.
        if (count < nz) rval.nz = count;
        } finally {
        in.close();
        }
        

        return rval;
    }
    
    /** Computes the variance of each row. */
    public double[] rowVariance() {
        double[] rv = new double[rows];
        
        double[] rowmean = computeRowMean();
        int[] rc = new int[rows];
        
        for (int i = 0; i < nz; i++) {
            rc[row[i]]++;
            
            rv[row[i]] += (val[i]-rowmean[row[i]]) * (val[i]-rowmean[row[i]]);
        }
        
        for (int i = 0; i < rows; i++) {
            // Each of the cols-rc implicit zeros adds mean squared. For example, row (2,0) has
            // mean 1, and (1+1)/2 gives 1.
            rv[i] = (rv[i] + ((cols-rc[i])*(rowmean[i]*rowmean[i]))) / cols;
        }
  
        return rv;
    }
    
    /** Computes mean of each row. */
    protected double[] computeRowMean() {
        double[] rowmean = new double[rows];
        for (int i = 0; i < nz; i++) {
            rowmean[row[i]] += val[i];
        }
        for (int i = 0; i < rows; i++) {
            // Dividing by cols rather than by the stored count lets the implicit zeros pull the
            // mean down.
            rowmean[i] /= cols;
        }
        return rowmean;
    }
    
    /** View of a matrix with each row's mean subtracted, sharing the entry arrays. */
    private class ZeroMean extends SparseMatrix {
        private double[] rowmean;
    
        public ZeroMean(SparseMatrix s) {
            super(s.rows, s.cols, s.nz, s.row, s.col, s.val);
            // The means are computed once here, so later changes to the shared values leave them
            // stale.
            this.rowmean = computeRowMean();
        }
        
        public double[] multVec(double[] vec, int k) {
            double[] r = new double[this.rows];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < k; j++) {
                    // Subtracting each row mean times the sum of vec over the first k columns
                    // gives (A - m·1ᵀ)·vec without building the dense matrix.
                    r[i] -= rowmean[i]*vec[j];
                }
            }
            for (int i = 0; i < this.nz; i++) {
                if (this.col[i] < k)
                    r[this.row[i]] += this.val[i] * vec[this.col[i]];
            }
            return r;
        }

        @Override
        public double[] transMultVec(double[] vec, int k) {
            double[] r = new double[k];
            double rinit = 0;
            for (int i = 0; i < rows; i++) {
                rinit -= rowmean[i]*vec[i];
            }
            for (int i = 0; i < k; i++) {
                r[i] = rinit;
            }

            for (int i = 0; i < this.nz; i++) {
                if (this.col[i] < k) {
                    r[this.col[i]] += this.val[i] * vec[this.row[i]];
                }
            }
            return r;
        }
    }
         
    public SparseMatrix toZeroMean() {
        return new ZeroMean(this);
    }
}
