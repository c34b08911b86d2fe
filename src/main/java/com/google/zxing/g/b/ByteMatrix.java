/*
 * Holds a fixed-size grid of bytes addressed as (x, y) and stored row by row, so that cell (x, y)
 * lives at array[y][x]. Cells are read and written one at a time through get and set, cleared all
 * at once with clear, or reached directly through getArray, which returns the live backing array
 * rather than a copy.
 */
package com.google.zxing.g.b;

import java.lang.reflect.Array;

public final class ByteMatrix {
    private final byte[][] array;
    private final int height;
    private final int width;

    public ByteMatrix(int width, int height) {
        // Builds byte[height][width], so the first index is the row (y). Every cell starts at 0.
        this.array = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return this.array[y][x];
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String toString() {
        // Sizes the buffer at two characters per cell. The newline added after each row is not
        // counted, so this is only a starting capacity.
        StringBuilder result = new StringBuilder((this.width * 2) * this.height + 2);
        int y = 0;
        while (y < this.height) {
            int x = 0;
            while (x < this.width) {
                // Only 0 and 1 print as digits. Any other value, such as -1, prints as two spaces,
                // which leaves unset cells blank.
                switch (this.array[y][x]) {
                    case (byte) 0:
                        result.append(" 0");
                        break;
                    case (byte) 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
                x++;
            }
            result.append('\n');
            y++;
        }
        return result.toString();
    }

    /**
     * Writes through the returned array change this matrix. MaskPenaltyCalculator reads it
     * directly for speed.
     */
    public byte[][] getArray() {
        return this.array;
    }

    public void set(int x, int y, byte value) {
        this.array[y][x] = value;
    }

    /**
     * The int is narrowed to its low 8 bits, so set(x, y, 257) stores 1 and set(x, y, 255) stores
     * -1.
     */
    public void set(int x, int y, int value) {
        this.array[y][x] = (byte) value;
    }

    /**
     * Stores true as 1 and false as 0, which are the two values toString prints as digits.
     */
    public void set(int x, int y, boolean value) {
        this.array[y][x] = (byte) (value ? 1 : 0);
    }

    public void clear(byte value) {
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                this.array[y][x] = value;
            }
        }
    }
}
