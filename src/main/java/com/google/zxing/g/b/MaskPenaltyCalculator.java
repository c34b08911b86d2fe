/*
 * Scores a matrix of 0/1 cells against four separate penalty rules. The rules are runs of five or
 * more equal cells along rows and columns, 2x2 blocks of one value, the 1-0-1-1-1-0-1 pattern with
 * four non-1 cells on one side, and the imbalance between 1s and 0s. shouldFlip separately gives
 * the cell-selection rule for mask patterns 0 to 7. No method keeps state, and each reads the
 * matrix's backing array directly.
 */
package com.google.zxing.g.b;

final class MaskPenaltyCalculator {
    /**
     * Weights applied to each rule's raw count. The run weight is the base cost of a run of
     * exactly five cells.
     */
    private static final int PENALTY_BALANCE = 10;
    private static final int PENALTY_BLOCK = 3;
    private static final int PENALTY_FINDER = 40;
    private static final int PENALTY_RUN = 3;

    private MaskPenaltyCalculator() {
    }

    static int linePenalty(ByteMatrix matrix) {
        // Runs are counted along each row and then along each column. A cell can therefore
        // contribute to one horizontal run and one vertical run.
        return runPenalty(matrix, true) + runPenalty(matrix, false);
    }

    static int blockPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        // Both loops stop one short of the edge so that y + 1 and x + 1 stay in bounds. Blocks may
        // overlap, so a 3x3 area of one value holds four 2x2 blocks and scores 4 * 3 = 12.
        for (int y = 0; y < height - 1; y++) {
            int x = 0;
            while (x < width - 1) {
                byte value = array[y][x];
                if (value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    penalty++;
                }
                x++;
            }
        }
        return PENALTY_BLOCK * penalty;
    }

    static int finderPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];
                // The guard x + 6 < width keeps the 7-cell window inside the row. The pattern
                // scores if the four cells before it or the four cells after it contain no 1.
                // Cells beyond the edge count as white, so a match at x = 0 always scores: the
                // range -4..0 has no in-bounds cells.
                if (x + 6 < width && arrayY[x] == (byte) 1 && arrayY[x + 1] == (byte) 0 && arrayY[x + 2] == (byte) 1 && arrayY[x + 3] == (byte) 1 && arrayY[x + 4] == (byte) 1 && arrayY[x + 5] == (byte) 0 && arrayY[x + 6] == (byte) 1 && (isWhiteRange(arrayY, x - 4, x) || isWhiteRange(arrayY, x + 7, x + 11))) {
                    penalty++;
                }
                // This is the same test down column x. A single cell can start both a horizontal
                // match and a vertical match, each worth one count.
                if (y + 6 < height && array[y][x] == (byte) 1 && array[y + 1][x] == (byte) 0 && array[y + 2][x] == (byte) 1 && array[y + 3][x] == (byte) 1 && array[y + 4][x] == (byte) 1 && array[y + 5][x] == (byte) 0 && array[y + 6][x] == (byte) 1 && (isWhiteColumnRange(array, x, y - 4, y) || isWhiteColumnRange(array, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        return PENALTY_FINDER * penalty;
    }

    static int balancePenalty(ByteMatrix matrix) {
        int oneCount = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int i = 0; i < height; i++) {
            byte[] arrayYOffset = array[i];
            for (int j = 0; j < width; j++) {
                if (arrayYOffset[j] == (byte) 1) {
                    oneCount++;
                }
            }
        }
        int numTotalCells = matrix.getWidth() * matrix.getHeight();
        // The result is the percentage distance of the 1s from half the cells, floored to a step
        // of 5%, then weighted. For 100 cells with 60 ones: |120 - 100| = 20, times 10 is 200,
        // divided by 100 is 2, times 10 is 20. With 54 ones the division gives 80 / 100 = 0, so
        // the penalty is 0.
        return (Math.abs((oneCount * 2) - numTotalCells) * PENALTY_BALANCE) / numTotalCells * PENALTY_BALANCE;
    }

    // True when the given mask pattern selects the cell at (x, y).
    static boolean shouldFlip(int maskPattern, int x, int y) {
        // Each case reduces (x, y) to a number, and the cell is selected when that number is 0.
        // For pattern 0 at (1, 2), (2 + 1) & 1 = 1, so the cell is not selected. In pattern 5 the
        // sum is 0 only when x * y is divisible by both 2 and 3. Any pattern outside 0 to 7 throws
        // IllegalArgumentException.
        int intermediate;
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y >>> 1) + (x / 3)) & 1;
                break;
            case 5: {
                int product = y * x;
                intermediate = (product & 1) + (product % 3);
                break;
            }
            case 6: {
                int product = y * x;
                intermediate = ((product & 1) + (product % 3)) & 1;
                break;
            }
            case 7:
                intermediate = ((y * x % 3) + ((y + x) & 1)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return intermediate == 0;
    }

    /**
     * When isHorizontal is true, i walks the rows and j walks across each row. Otherwise i walks
     * the columns and j walks down each one. The count of equal cells restarts at every line.
     */
    private static int runPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int numTargetCells = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int numOtherCells = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int i = 0; i < numTargetCells; i++) {
            int numSameBitCells = 0;
            // -1 is not a cell value written by the 0/1 setters, so the first cell of each line
            // always starts a new run of length 1.
            byte prevBit = -1;
            for (int j = 0; j < numOtherCells; j++) {
                byte bit;
                if (isHorizontal) {
                    bit = array[i][j];
                } else {
                    bit = array[j][i];
                }
                if (bit == prevBit) {
                    numSameBitCells++;
                } else {
                    if (numSameBitCells >= 5) {
                        // A finished run of n >= 5 cells adds 3 + (n - 5). A run of 7 adds 5, and
                        // a run of 4 adds nothing.
                        penalty += PENALTY_RUN + (numSameBitCells - 5);
                    }
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }
            // A run that reaches the end of the line never meets a different bit, so it is scored
            // here after the inner loop ends.
            if (numSameBitCells >= 5) {
                penalty += PENALTY_RUN + (numSameBitCells - 5);
            }
        }
        return penalty;
    }

    /**
     * Checks the half-open range [from, to) of one row. Indices outside the array are skipped and
     * so count as white. Only a cell equal to 1 makes the result false.
     */
    private static boolean isWhiteRange(byte[] array, int from, int to) {
        for (int i = from; i < to; i++) {
            if (i >= 0 && i < array.length && array[i] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is the column form: it checks column offset over rows [from, to), and rows outside the
     * matrix count as white.
     */
    private static boolean isWhiteColumnRange(byte[][] array, int offset, int from, int to) {
        for (int i = from; i < to; i++) {
            if (i >= 0 && i < array.length && array[i][offset] == (byte) 1) {
                return false;
            }
        }
        return true;
    }
}
