/*
 * Shows a single row of column totals beneath a parent table, built from the parent's table
 * definition and model. calculateAndShowTotals reads the total of each column that has a total
 * renderer definition from the parent model, puts them in one data row and reapplies the total
 * renderers. Construction sets the renderers, checks whether any column has a total, calculates
 * once, removes the header, adds a border and attaches a listener that mirrors additions,
 * removals, moves and width changes of the parent's columns by index. setUpdateTotalDisabled
 * pauses recalculation and recalculates when re-enabled.
 */
package za.co.sb.core.client.components.table;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import za.co.sb.core.client.components.table.renderers.RendererFactory;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

public class SBTotalTable3 extends SBAbstractTable3
{
   private static final long serialVersionUID = 1L;
   private Logger logger = Logger.getLogger(SBTotalTable3.class.getName());

   /**
    * Supplies the model the totals come from and the column layout this table follows; the
    * associated currency is also read and written through it.
    */
   private SBAbstractTable3 parentTable;
   /**
    * Set to true by showTotalTable() when any parent column has a total renderer definition; no
    * code here sets it back to false.
    */
   private boolean showTotalRow = false;
   private boolean isResetFlag = false;
   /**
    * While true, calculateAndShowTotals returns at once and the shown totals can go stale until
    * this is set back to false.
    */
   private boolean updateTotalDisabled = false;
   
   //Colours used by the total table
   private final Color TOTAL_TABLE_BACKGROUND_EVEN_ROW_COLOUR = new Color(255,255,255);	
   private final Color TOTAL_TABLE_BACKGROUND_NON_TOTAL_COLUMN = new Color(242,242,242);	
   private final Color TOTAL_TABLE_BACKGROUND_SORTED_COLUMN_COLOUR = new Color(235,239,241);
   private final Color TOTAL_TABLE_FOREGROUND_COLOUR = new Color (0,0,0);	
   
   public SBTotalTable3(SBAbstractTable3 parentTable)
   {
      // No data is passed to the superclass; the row of totals is filled in by
      // calculateAndShowTotals during initialiseTable.
      super((List<Data>) null, parentTable.getTableDefinition());
      
      this.parentTable = parentTable;
      initialiseTable();
   }
   
   public String getAssociatedCurrency()
   {
      return parentTable.getAssociatedCurrency();
   }

   public void setAssociatedCurrency(String associatedCurrency)
   {
      parentTable.setAssociatedCurrency(associatedCurrency);
   }

   public void calculateAndShowTotals()
   {
      if(updateTotalDisabled)
      {
         return;
      }
      List<Data> data = new ArrayList<Data>();
      Data dataObj = new DataImpl();
      SBTableModel3 model = parentTable.getTableModel();
      for(int i = 0; i < model.getAbsoluteColumnCount(); i++)
      {
         ColumnDefinition columnDefinition = model.getAbsoluteColumnDefinition(i);
         // Every data key is first added with a null value so the row has an entry for each
         // column; only columns with a total renderer definition then get the column total as a
         // string, e.g. a total of 1500.25 is stored as "1500.25".
         dataObj.addValue(columnDefinition.getDataKey(), null);
         try
         {
            if (columnDefinition.getTotalRendererDefinition() != null) 
            {
               BigDecimal total = model.getColumnTotal(i);
               dataObj.addValue(columnDefinition.getDataKey(), total.toString());
            }
         }
         catch (TanzaniteBusinessException ex)
         {
            // A failed total is logged and leaves that column's value null without stopping the
            // remaining columns.
            logger.log(Level.SEVERE,ex.getMessage());
         }
         
      }
      data.add(dataObj);
      setData(data);
      setCustomRenderers(isResetFlag);
   }
   
   public void setUpdateTotalDisabled(boolean disabled)
   {
      boolean old = updateTotalDisabled;
      updateTotalDisabled = disabled;
      // Recalculates only on a change from true to false, e.g. calling this with true and then
      // false refreshes once, while repeated calls with false do nothing.
      if(!updateTotalDisabled && old)
      {
         calculateAndShowTotals();
      }
   }

   private void initialiseTable()
   {

      setCustomRenderers(isResetFlag);
      showTotalTable();
      calculateAndShowTotals();
      setTableHeader(null);
      setBorder(BorderFactory.createLineBorder(Color.BLACK));
      // Runs last, attaching the listener that keeps this table's columns aligned with the
      // parent's.
      syncColumnModel();
   }
   
   public boolean isShowTotal()
   {
      return showTotalRow;
   }

	/**
	 * Checks whether the given view column has a total renderer.
	 */
	private boolean isTotalColumn(int column){
	  		 
		SBTableModel3 model = parentTable.getTableModel();
		// The view index is converted to a model index before the definition is looked up, so the
		// answer follows the column after it is moved.
		ColumnDefinition columnDefinition = model.getAbsoluteColumnDefinition(convertColumnIndexToModel(column));
		
		 if (columnDefinition.getTotalRendererDefinition() != null) 
		 {
			 return true;
		 }
		 return false;
	}
    
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		
		 // The parent's sorted column, when sorting is on, gets the sorted shade; other non-total
		 // columns get a grey background with the foreground left as set; total columns get a
		 // white background; black foreground is set in the first and last cases.
		 if(column == parentTable.getSortColumn() && parentTable.isSortingEnable()){
			 comp.setBackground(TOTAL_TABLE_BACKGROUND_SORTED_COLUMN_COLOUR);
			 comp.setForeground(TOTAL_TABLE_FOREGROUND_COLOUR);
		 }
		 else if(!isTotalColumn(column)) {
				comp.setBackground(TOTAL_TABLE_BACKGROUND_NON_TOTAL_COLUMN);
			}
			else {
				comp.setBackground(TOTAL_TABLE_BACKGROUND_EVEN_ROW_COLOUR);
				comp.setForeground(TOTAL_TABLE_FOREGROUND_COLOUR);
			}
		
		return comp;
	}
	
    protected void setCustomRenderers(boolean isResetFlag)
    {
       SBTableModel3 model = (SBTableModel3) getModel();
       for(int i=0; i<getColumnCount();i++)
       {
          // Each view column gets a renderer built from its column's total renderer definition,
          // which is null for columns without a total.
          ColumnDefinition columnDefinition = model.getColumnDefinition(i);
          RendererDefinition rendererDefinition  = columnDefinition.getTotalRendererDefinition();
          TableColumn column = columnModel.getColumn(i);
          column.setCellRenderer(RendererFactory.createTableCellRenderer(rendererDefinition,columnDefinition));
       }
    }

   private void showTotalTable()
   {
      SBTableModel3 model = parentTable.getTableModel();
      for(int i = 0; i < model.getAbsoluteColumnCount(); i++)
      {
         ColumnDefinition columnDefinition = model.getAbsoluteColumnDefinition(i);
         if (columnDefinition.getTotalRendererDefinition() != null)
         {
            showTotalRow = true;
         }
      }
   }

   /**
    * Checks the given table rather than the parent and changes no state; it stops at the first
    * column with a total renderer definition and returns false for a table with no columns.
    */
   public boolean showTotalTable(SBTable3 table)
   {
       SBTableModel3 model = table.getTableModel();
       for(int i = 0; i < model.getAbsoluteColumnCount(); i++){
         ColumnDefinition columnDefinition = model.getAbsoluteColumnDefinition(i);
	 if (columnDefinition.getTotalRendererDefinition() != null)
         {
            return true;
         }
      }
    return false;
   }

   private void syncColumnModel()
   {
	   // Kept as a final local because inside the anonymous listener the keyword this refers to
	   // the listener, not the table.
	   final SBAbstractTable3 childTable = this;
	   parentTable.getColumnModel().addColumnModelListener(new TableColumnModelListener()
	   {
		  
		   @Override
		   public void columnAdded(TableColumnModelEvent event)
		   {
			   TableColumnModel model = (TableColumnModel)event.getSource();
			   TableColumn col = model.getColumn(event.getToIndex());
			   // The copy keeps the parent column's model index, width, cell renderer and editor.
			   TableColumn newCol = new TableColumn(col.getModelIndex(),col.getWidth(),col.getCellRenderer(),col.getCellEditor());
			   childTable.addColumn(newCol);
		   }
		   
		   @Override
		   public void columnMarginChanged(ChangeEvent event)
		   {
		      try
		      {
		         TableColumnModel src = (TableColumnModel) event.getSource();
		         // Widths are copied by position, so both tables must hold their columns in the
		         // same order; an index past this table's last column throws, and any exception is
		         // logged and ends the copy.
		         for (int i = 0; i < src.getColumnCount(); i++)
		         {
		            // copy the width of each source column to
		            // the matching column of this table.
		            int width = src.getColumn(i).getWidth();
		            TableColumn destCol = childTable.getColumnModel().getColumn(i);
		            if (width != destCol.getWidth())
		            {
		               // Preferred width is set as well as width so that a later layout of this
		               // table keeps the copied width.
		               destCol.setPreferredWidth(width);
		               destCol.setWidth(width);
		            }
		         }
		      }
		      catch (Exception ex)
		      {
		         logger.log(Level.SEVERE, ex.getMessage());
		      }
		   }
		   
		   @Override
		   public void columnMoved(TableColumnModelEvent event)
		   {
		      // Uses the same from and to indexes as the parent, keeping the two column orders
		      // identical.
		      childTable.moveColumn(event.getFromIndex(), event.getToIndex());
		   }
		   
		   @Override
		   public void columnRemoved(TableColumnModelEvent event)
		   { 
			   TableColumnModel columnModel = childTable.getColumnModel();
			   // Removes the column at the parent's old index, which relies on both tables having
			   // the same column order.
			   TableColumn column = columnModel.getColumn(event.getFromIndex());
			   columnModel.removeColumn(column);
		   }
		   
		   @Override
		   public void columnSelectionChanged(ListSelectionEvent event)
		   {
		   }
	   });
   }
}
