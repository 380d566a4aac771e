/*
 * Plain mutable holder for four edge values, each zero until set.
 */
package unnamed;

public class Insets {
        public int top;
        public int left;
        public int bottom;
        public int right;
    }
