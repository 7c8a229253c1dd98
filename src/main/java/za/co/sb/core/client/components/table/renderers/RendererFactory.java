package za.co.sb.core.client.components.table.renderers;

import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table3.xml.CheckBoxDataRenderer;
import za.co.sb.core.client.components.table3.xml.CheckboxRenderer;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.ComboLabelRenderer;
import za.co.sb.core.client.components.table3.xml.ComboRenderer;
import za.co.sb.core.client.components.table3.xml.CurrencyRenderer;
import za.co.sb.core.client.components.table3.xml.DateComponentsRenderer;
import za.co.sb.core.client.components.table3.xml.DateRenderer;
import za.co.sb.core.client.components.table3.xml.ExternalRenderer;
import za.co.sb.core.client.components.table3.xml.HideBenRenderer;
import za.co.sb.core.client.components.table3.xml.HyperlinkEditor;
import za.co.sb.core.client.components.table3.xml.HyperlinkRenderer;
import za.co.sb.core.client.components.table3.xml.NumberRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.client.components.table3.xml.TextRenderer;
import za.co.sb.core.client.components.table3.xml.TimeRenderer;
import za.co.sb.core.client.plaf.common.SBLafUtilities;

/**
 * A factory used to create the necessary renderers for the column and table header<br/>
 * The factory is also the central location to change default alignment and heights
 */
public class RendererFactory {

	/**
	 * Create a table cell renderer based on the column's renderer definition
	 *
	 * @param columnDefinition the column's definition
	 * @return a table cell renderer based on the column definition
	 */
	public static TableCellRenderer createTableCellRenderer(ColumnDefinition columnDefinition) {
		// Uses the renderer definition stored on the column. The two-argument overload lets a
		// caller pass a different definition at runtime.
		return createTableCellRenderer(columnDefinition.getRendererDefinition(), columnDefinition);
	}
	
	/**
	 * Create a table cell renderer based on the column's renderer definition
	 * @param renderer the rendererDefinition; this may differ at runtime than the one set on the columnDefinition
	 * @param columnDefinition - the columns definition
	 * @return a table cell renderer based on the renderer definition
	 */
	public static TableCellRenderer createTableCellRenderer(RendererDefinition renderer, ColumnDefinition columnDefinition) {

		TableCellRenderer tableCellRenderer = null;
		// NONE and HEADER fall through to default, so a null or unrecognised definition makes this
		// method return null.
		switch (RendererType.determineRendererType(renderer)) {

			case CHECKBOX:
				tableCellRenderer = new SBCheckboxRenderer3(renderer, columnDefinition);
				break;
			case CURRENCY:
				tableCellRenderer = new SBCurrencyRenderer3(renderer, columnDefinition);
				break;
			case DATE:
				tableCellRenderer = new SBDateRenderer3(renderer, columnDefinition);
				break;
			case DATE_COMPONENTS:
				tableCellRenderer = new SBDateComponentsRenderer3(renderer, columnDefinition);
				break;
			case TEXT:
				tableCellRenderer = new SBTextRenderer3(renderer, columnDefinition);
				break;
			case NUMBER:
				tableCellRenderer = new SBNumberRenderer3(renderer, columnDefinition);
				break;
			case HYPERLINK:
				tableCellRenderer = new SBHyperlinkRenderer3(renderer, columnDefinition);
				break;
			case COMBOBOX:
				tableCellRenderer = new SBComboRenderer3(renderer, columnDefinition);
				break;
			case COMBOLABLE:
				tableCellRenderer = new SBComboLableRenderer3(renderer, columnDefinition);
				break;
			case EXTERNAL:
				tableCellRenderer = new SBExternalRenderer3(renderer, columnDefinition);
				break;
			case CHECKBOXDATA:
				tableCellRenderer = new SBCheckBoxDataRenderer3(renderer, columnDefinition);
				break;
			case HIDEBEN:
				tableCellRenderer = new SBHideBenExternalRenderer3(renderer, columnDefinition);
				break;
			case TIME:
                tableCellRenderer = new SBExternalRenderer3(renderer, columnDefinition);
                break;
			default:
				break;
		}
		return tableCellRenderer;
	}

	/**
	 * The renderer types with their default horizontal alignment and row height<br/>
	 * The members aren't necessarily related to their own renderers
	 *
	 */
	public enum RendererType {
		/**
		 * Heights feed determineMaxRowHeight, so raising one constant raises the row height of any
		 * table that has a column of that type. Alignment is also read by the header renderer and
		 * by SBCurrencyRenderer3, which borrows NUMBER's.
		 */
		HYPERLINK(SwingConstants.LEFT, 20),
		COMBOLABLE(SwingConstants.LEFT, 20),
		COMBOBOX(SwingConstants.LEFT, 23),
		EXTERNAL(SwingConstants.LEFT, 23),
		TEXT(SwingConstants.LEFT, 20),
		CHECKBOX(SwingConstants.LEFT, 20),
		CHECKBOXDATA(SwingConstants.LEFT, 20),
		DATE(SwingConstants.LEFT, 20),
		DATE_COMPONENTS(SwingConstants.LEFT, 26),
		NUMBER(SwingConstants.RIGHT, 20),
		CURRENCY(SwingConstants.RIGHT, 20),
		HEADER(SwingConstants.LEFT, 20),
		NONE(SwingConstants.LEFT, 20),
		HIDEBEN(SwingConstants.LEFT, 23),
		TIME(SwingConstants.CENTER, 26);

		public int horizontalAlignment;
		public int rowHeight;

		/**
		 * Constructor
		 *
		 * @param horizontalAlignment default alignment for each renderer type
		 * @param rowHeight           default row height for each renderer type
		 */
		RendererType(int horizontalAlignment, int rowHeight) {
			this.horizontalAlignment = horizontalAlignment;
			this.rowHeight = rowHeight;
		}

		/**
		 * Determine the RendererType from the renderer definition
		 *
		 * @param rendererDefinition the rendererDefinition
		 * @return returns the rendererType
		 */
		public static RendererType determineRendererType(RendererDefinition rendererDefinition) {

			// The first matching check wins. If one definition class extends another, the subtype
			// must be tested earlier or it is reported as its parent's type. A null definition
			// matches nothing and gives NONE.
			if (rendererDefinition instanceof HyperlinkRenderer) {
				return HYPERLINK;
			} else if (rendererDefinition instanceof TextRenderer) {
				return TEXT;
			} else if (rendererDefinition instanceof CheckboxRenderer) {
				return CHECKBOX;
			} else if (rendererDefinition instanceof CheckBoxDataRenderer) {
				return CHECKBOXDATA;
			} else if (rendererDefinition instanceof DateRenderer) {
				return DATE;
			} else if (rendererDefinition instanceof DateComponentsRenderer) {
				return DATE_COMPONENTS;
			} else if (rendererDefinition instanceof CurrencyRenderer) {
				return CURRENCY;
			} else if (rendererDefinition instanceof NumberRenderer) {
				return NUMBER;
			} else if (rendererDefinition instanceof ComboRenderer) {
				return COMBOBOX;
			} else if (rendererDefinition instanceof ComboLabelRenderer) {
				return COMBOLABLE;
			} else if (rendererDefinition instanceof ExternalRenderer) {
				return EXTERNAL;
			}else if(rendererDefinition instanceof HideBenRenderer){
                return HIDEBEN;
            } else if(rendererDefinition instanceof TimeRenderer){
				return TIME;
			} else {
				return NONE;
			}

		}
	}

	/**
	 * Create a table header renderer for the column
	 *
	 * @param columnDefinition
	 * @param tableDefinition
	 * @param table
	 * @param sortColumn
	 * @return [TableCellRenderer]
	 */
	public static TableCellRenderer createCellHeaderRenderer(ColumnDefinition columnDefinition, TableDefinition tableDefinition, JTable table, boolean sortColumn) {
		SBTableHeaderRenderer3 tableHeaderRenderer = new SBTableHeaderRenderer3(table.getTableHeader());
		// A null sortable flag counts as sortable. Only an explicit false swaps in the "not
		// sortable" tooltip key.
		if (columnDefinition.isSortable() != null && !columnDefinition.isSortable()) {
			tableHeaderRenderer.setI18nToolTip("gMSGThisFieldIsNotSortable");
		} else {
			tableHeaderRenderer.setI18nToolTip(columnDefinition.getHeaderI18NToolTip());
		}
		if (columnDefinition.getEditorDefinition() != null && !(columnDefinition.getEditorDefinition() instanceof HyperlinkEditor)) {
			// Any editor except a HyperlinkEditor puts the editable icon on the header.
			tableHeaderRenderer.setIcon(SBLafUtilities.loadImageIcon(table, "/editableGrid.png"));
		}
		// This runs after the editable icon is set, so on an error field it replaces that icon. A
		// null flag counts as not an error field.
		if(columnDefinition.isErrorField() != null && columnDefinition.isErrorField()) {
			tableHeaderRenderer.setIcon(SBLafUtilities.loadImageIcon(table, "/error.gif"));
		}
		RendererType rendererType = RendererType.determineRendererType(columnDefinition.getRendererDefinition());
		// Header alignment follows the cell type, so NUMBER and CURRENCY headers align right like
		// their values.
		tableHeaderRenderer.setHorizontalAlignment(rendererType.horizontalAlignment);
		// Sort arrows appear only on the sort column and only when the table defines a sorting
		// order. Every other case is UNSORTED.
		if (sortColumn && tableDefinition.getSortingOrder() != null) {
			tableHeaderRenderer.setSorterMode(tableDefinition.getSortingOrder().isAscending() ? SBTableHeaderRenderer3.SorterMode.ASCENDING : SBTableHeaderRenderer3.SorterMode.DESCENDING);
		} else {
			tableHeaderRenderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.UNSORTED);
		}
		return tableHeaderRenderer;
	}

	/**
	 * Determine the maximum row height
	 *
	 * @param columnDefs the column definition's
	 * @return the maximum row height (-1 if no columnDefs)
	 */
	public static int determineMaxRowHeight(List<ColumnDefinition> columnDefs) {
		// Starts below any real height so an empty list returns -1. Example: TEXT (20) and
		// DATE_COMPONENTS (26) columns give 26. A column without a known renderer counts as NONE
		// (20).
		int maxHeight = -1;
		for (ColumnDefinition columnDefinition : columnDefs) {
			RendererType rendererType = RendererType.determineRendererType(columnDefinition.getRendererDefinition());
			int rowHeight = rendererType.rowHeight;
			maxHeight = Math.max(maxHeight, rowHeight);
		}
		return maxHeight;
	}
}
