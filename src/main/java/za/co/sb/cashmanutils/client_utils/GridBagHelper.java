/*
 * A GridBagConstraints that moves a grid cursor and derives per-component settings from it.
 * nextCol, nextRow and previousRow move the cursor on this same object. The other methods clone it
 * and change only the copy. So a call such as helper.nextCol().expandW() advances the shared
 * position but gives the weight to one component only.
 */
package za.co.sb.cashmanutils.client_utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagHelper extends GridBagConstraints {
   
   private static final long serialVersionUID = 3292994472184736244L;

   /**
    * Starts at cell (0,0) with fill BOTH, so components fill their cells until fill or align is
    * used.
    */
   public GridBagHelper() {
      super();
      this.gridx = 0;
      this.gridy = 0;
      this.fill = GridBagConstraints.BOTH;
   }
   
   public GridBagHelper nextCol() {
      this.gridx++;
      return this;
   }
   
   /**
    * Example: at (3,2) this gives (0,3). Like nextCol it changes this object, so components added
    * after it follow on from the new position.
    */
   public GridBagHelper nextRow() {
      this.gridx = 0;
      this.gridy++;
      return this;
   }
   
   /**
    * From row 0, gridy becomes -1, which is the value of GridBagConstraints.RELATIVE, so callers
    * use this only below the first row.
    */
   public GridBagHelper previousRow() {
      this.gridx = 0;
      this.gridy--;
      return this;
   }
   
   public GridBagHelper expandW() {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.weightx = 1.0;
      return clone;
   }
   
   public GridBagHelper expandH() {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.weighty = 1.0;
      return clone;
   }
   
   public GridBagHelper width(int colsWide) {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.gridwidth = colsWide;
      return clone;
   }
   
   /**
    * REMAINDER makes the component the last in its row, spanning to the right edge.
    */
   public GridBagHelper width() {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.gridwidth = GridBagConstraints.REMAINDER;
      return clone;
   }
   
   public GridBagHelper height(int rowsHigh) {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.gridheight = rowsHigh;
      return clone;
   }
   
   public GridBagHelper height() {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.gridheight = GridBagConstraints.REMAINDER;
      return clone;
   }
   
   /**
    * Fill is set to NONE because the anchor only positions a component that is smaller than its
    * cell; with BOTH the alignment would have no effect.
    */
   public GridBagHelper align(int alignment) {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.fill = GridBagConstraints.NONE;
      clone.anchor = alignment;
      return clone;
   }
   
   public GridBagHelper insets(Insets insets) {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.insets = insets;
      return clone;
   }
   
   public GridBagHelper fill(int fill) {
      GridBagHelper clone = (GridBagHelper) this.clone();
      clone.fill = fill;
      return clone;
   }

}
