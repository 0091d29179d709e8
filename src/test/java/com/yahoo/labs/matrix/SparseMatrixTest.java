/*
 * Checks SMAT loading, where a header of rows, columns and entries is followed by zero-based row,
 * column, value lines, and SparseMatrix arithmetic against hand-computed results for A.
 */
package com.yahoo.labs.matrix;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class SparseMatrixTest {

	/** [[1 0 2] [0 3 4]] */
	static final String A = "2 3 4\n0 0 1\n0 2 2\n1 1 3\n1 2 4\n";
	static final double EPS = 1e-9;

	static SparseMatrix load(String smat) throws IOException {
		return SparseMatrix.loadSMAT(new ByteArrayInputStream(smat.getBytes()));
	}

	@Test
	public void loadsSmatFromFileAndStream() throws IOException {
		Path file = Files.write(Files.createTempFile("sparse", ".smat"), A.getBytes());
		SparseMatrix a = SparseMatrix.loadSMAT(file.toString());
		Files.delete(file);
		assertEquals(2, a.rows);
		assertEquals(3, a.cols);
		assertEquals(4, a.nz);
		assertArrayEquals(new double[] {1, 0, 2}, a.getRow(0), EPS);
		assertArrayEquals(new double[] {0, 3, 4}, load(A).getRow(1), EPS);

		// The header promises 4 entries but only 2 lines follow; nz counts what was read.
		SparseMatrix shorter = load("2 3 4\n0 0 1\n1 1 3\n");
		assertEquals(2, shorter.nz);
		assertArrayEquals(new double[] {0, 3, 0}, shorter.getRow(1), EPS);
	}

	@Test
	public void productsWithAndWithoutLimit() throws IOException {
		SparseMatrix a = load(A);
		// A·[1,2,3] = [1+6, 6+12] = [7, 18].
		assertArrayEquals(new double[] {7, 18}, a.multVec(new double[] {1, 2, 3}), EPS);
		// With a limit of 2 only the first two columns count: [1·1, 3·2] = [1, 6].
		assertArrayEquals(new double[] {1, 6}, a.multVec(new double[] {1, 2}, 2), EPS);
		assertArrayEquals(new double[] {1, 3, 6}, a.transMultVec(new double[] {1, 1}), EPS);
		// Aᵀ·[1,1] is [1, 3, 6]; the limit keeps its first two entries.
		assertArrayEquals(new double[] {1, 3}, a.transMultVec(new double[] {1, 1}, 2), EPS);
	}

	@Test
	public void zeroMeanProductsMatchDense() throws IOException {
		// Row means 1 and 7/3: A - m·1ᵀ = [[0 -1 1] [-7/3 2/3 5/3]].
		SparseMatrix z = load(A).toZeroMean();
		// First row gives 0 − 2 + 3 = 1; second gives −7/3 + 4/3 + 15/3 = 4.
		assertArrayEquals(new double[] {1, 4}, z.multVec(new double[] {1, 2, 3}), EPS);
		assertArrayEquals(new double[] {-14.0 / 3, 1.0 / 3, 13.0 / 3}, z.transMultVec(new double[] {1, 2}), EPS);
	}

	@Test
	public void rowVarianceCountsImplicitZeros() throws IOException {
		// Row [2, 0] has mean 1 and variance (1 + 1) / 2 = 1, so the zero counts and the divisor
		// is n.
		assertArrayEquals(new double[] {1}, load("1 2 1\n0 0 2\n").rowVariance(), EPS);
	}

	@Test
	public void rescalingTransforms() throws IOException {
		SparseMatrix idf = load(A);
		idf.inverseDocumentFrequency();
		assertArrayEquals(new double[] {0, 0, 0}, idf.getRow(0), EPS);
		assertArrayEquals(new double[] {0, 3 * Math.log(3.0 / 7), 4 * Math.log(3.0 / 7)}, idf.getRow(1), EPS);

		SparseMatrix rows = load(A);
		rows.normalizeRows();
		// Row norms are √5 and 5.
		assertArrayEquals(new double[] {1 / Math.sqrt(5), 0, 2 / Math.sqrt(5)}, rows.getRow(0), EPS);
		assertArrayEquals(new double[] {0, 0.6, 0.8}, rows.getRow(1), EPS);

		SparseMatrix cols = load(A);
		cols.normalizeColumns();
		// Column norms are 1, 3 and √(2² + 4²) = √20.
		assertArrayEquals(new double[] {1, 0, 2 / Math.sqrt(20)}, cols.getRow(0), EPS);
		assertArrayEquals(new double[] {0, 1, 4 / Math.sqrt(20)}, cols.getRow(1), EPS);
	}
}
