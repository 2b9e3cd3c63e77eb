// Stand-in for SuperSLiM 0.4.x (com.tonicartos.superslim), written from this app's calls.
package com.tonicartos.superslim;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid section manager; this app only tags its rows with grid layout params.
 */
public class GridSLM {
    public static final int ID = 2;

    /**
     * Row layout params carrying the section manager id, column count and the section's first
     * position.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int sectionManager = ID;
        private int numColumns = -1;
        private int firstPosition;

        public LayoutParams(ViewGroup.LayoutParams other) {
            super(other);
            if (other instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) other;
                sectionManager = lp.sectionManager;
                numColumns = lp.numColumns;
                firstPosition = lp.firstPosition;
            }
        }

        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other == null) {
                return new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new LayoutParams(other);
        }

        public void setSlm(int id) {
            sectionManager = id;
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
