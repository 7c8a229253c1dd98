package za.co.sb.core.client.components.table;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.listeners.SBTableListerner3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.components.table3.xml.AssociatedTableCurrency;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.CurrencyContext;
import za.co.sb.core.client.components.table3.xml.CurrencyRenderer;
import za.co.sb.core.client.components.table3.xml.DataKeyCurrency;
import za.co.sb.core.client.components.table3.xml.HyperlinkEditor;
import za.co.sb.core.client.components.table3.xml.NumberRenderer;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;

/**
 * Swing table model over a list of Data rows. Absolute column numbers index all definitions, and
 * visible column numbers go through columnMapping.
 */
public class SBTableModel3 extends AbstractTableModel implements
        Cloneable {

    private SBAbstractTable3 parentTable; // passed to the {@link EditableCellController}
    private String associatedCurrency = null; // currency used for column totals
    
    protected EditableCellController editableCellController;

    private static final long serialVersionUID = 1L;

    private List<ColumnDefinition> columnDefinitions;

    /**
     * Maps a visible column number to its index in columnDefinitions. Its length always equals
     * noOfVisibleColumns.
     */
    private int[] columnMapping;

    private List<Data> dataList = null;

    private int noOfVisibleColumns = 0;
    /**
     * Values for header i18n parameters, looked up by parameter name. May be null when no header
     * uses parameters.
     */
    private HashMap<String, String> parameters = null;
    private boolean trackingEnabled = false;

    /**
     * Non-null only while tracking is enabled. It is set and cleared together with
     * trackingEnabled.
     */
    private SBTableListerner3 tableTrackingListener;
    private Logger logger = Logger.getLogger(SBTableModel3.class.getName());

    /**
     * Leaves definitions, mapping and data unset.
     */
    public SBTableModel3() {

    }

    public SBTableModel3(List<ColumnDefinition> columnDefinitions) {
        this(null, columnDefinitions, null);
    }

    public SBTableModel3(List<ColumnDefinition> columnDefinitions,
            HashMap<String, String> params) {
        this(null, columnDefinitions, params);
    }

    public SBTableModel3(List<Data> dataList,
            List<ColumnDefinition> columnDefinitions) {
        this(dataList, columnDefinitions, null);
    }

    /**
     * Neither list is copied here. The column definitions are replaced by a reordered copy in
     * buildColumnMapping. dataList and params may be null.
     */
    public SBTableModel3(List<Data> dataList,
            List<ColumnDefinition> columnDefinitions,
            HashMap<String, String> params) {
        this.dataList = dataList;
        this.parameters = params;

        this.columnDefinitions = columnDefinitions;

        buildColumnMapping();

    }

    /**
     * Visible columns are moved to the front first, then counted, then mapped. Both passes use the
     * same test, so ind never passes the array length. A visible column the user lacks a FAP for
     * keeps its slot in columnDefinitions but gets no mapping entry. For [A, B (no FAP), C, D (no
     * renderer)] the mapping is [0, 2] and the column count is 2.
     */
    private void buildColumnMapping() {
        resortColumnDefinitions();

        Iterator<ColumnDefinition> iter = columnDefinitions.iterator();

        noOfVisibleColumns = 0;
        while (iter.hasNext()) {
            ColumnDefinition colDef = iter.next();

            /*
             * Add colDef only if its visible and user has FAPS
             */
            if (isColumnVisible(colDef) && hasFAPS(colDef)) {
                noOfVisibleColumns++;
            }
        }

        // Lets populate the mapping

        columnMapping = new int[noOfVisibleColumns];

        int ind = 0; // marker of a real col. #
        for (int x = 0; x < columnDefinitions.size(); x++) {
            ColumnDefinition colDef = columnDefinitions
                    .get(x);

            /*
             * Add mapping of colDef only if its visible and user has FAPS
             */
            if (isColumnVisible(colDef) && hasFAPS(colDef)) {
                columnMapping[ind] = x;
                ind++;
            }
        }
    }

    /**
     * Rebuilds the mapping but fires no table event.
     */
    public void emptyTable() {
        this.dataList = new ArrayList<Data>();
        buildColumnMapping();
    }

    @Override
    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        super.fireTableRowsDeleted(firstRow, lastRow);

    }

    /**
     * Gets the column class based on 'absolute' column number
     * 
     * @param column
     *            int
     * @return Class
     */
    public Class<?> getAbsoluteColumnClass(int column) {
        ColumnDefinition columnDefintion = columnDefinitions
                .get(column);
        String type = columnDefintion.getClassType();
        try {
            return Class.forName(type);
        } catch (ClassNotFoundException e) {
            throw new TanzaniteRuntimeException(
                    "ERRinvalidClassDefinedForColumn",
                    new String[] { type }, e);
        }
    }

    /**
     * Returns the number of columns defined in the columnDefinitions irrespective of type or view faps
     * @return
     */
    public int getAbsoluteColumnCount() {
        return columnDefinitions.size();
    }
    
    /**
     * Gets the column details of the 'absolute' column number (all columns of a
     * table, not only visible)
     * 
     * @param column
     *            int
     * @return Object
     */
    public ColumnDefinition getAbsoluteColumnDefinition(int column) {
        return columnDefinitions.get(column);
    }

    /**
     * Gets the value of a cell, based on the 'absolute' column number (all
     * columns of a table, not only visible)
     * 
     * @param row
     *            int
     * @param column
     *            int
     * @return Object
     */
    public Object getAbsoluteValueAt(int row, int column) {
        // An out-of-range row or column, or a key missing from the row, is logged and gives null.
        // Only the first child key is compared, so other children are read as plain values.
        try {
            ColumnDefinition columnDefinition = columnDefinitions
                    .get(column);
            Data dataImpl = dataList.get(row);
            String dataKey = columnDefinition.getDataKey();
            try {
                
                /**
                 * If the dataKey names the first child of the row's data, the child
                 * data object itself is returned instead of a typed value.
                 */
                if (dataImpl.getChildrenCount() > 0
                        && dataKey.equals(dataImpl.getChildrenKeyList().get(0))) {
                    return dataImpl.getChild(columnDefinition.getDataKey());
                } else {
                    String value = dataImpl.getValue(columnDefinition
                            .getDataKey());
                    return getTypedValue(columnDefinition.getClassType(), value);

                }
            } catch (KeyNotFoundException knfe) {
                logger.log(Level.SEVERE, knfe.getMessage());
                return null;
            }
        } catch (IndexOutOfBoundsException ex) {
            logger.log(Level.SEVERE, ex.getMessage());
            return null;
        }
    }

    /**
     * Gets the value of a cell, based on the 'absolute' column key (all
     * columns of a table, not only visible) 
     * @param row int
     * @param dataKey String
     * @return Object
     */
    public Object getAbsoluteValueAt(int row, String dataKey) {
        int column = getColumnDefinitionIndex(dataKey);
        return getAbsoluteValueAt(row, column);        
    }
    
    /**
     * Returns a HashMap of the values in a row. Like the getAbsoluteValueAt method, column index will be indexed from the left
     * regardless if the row is shown or not
     * @param row int the index of the row to be retrieved in the table
     * @return HashMap<String, Object> the hashmap with all the values. A value is null if it could not be read
     */
    public HashMap<String, Object> getAbsoluteValueAtRow(int row) {
        HashMap<String, Object> rowValues = new HashMap<String, Object>();
        for (int i = 0; i < getAbsoluteColumnCount(); i++) {
            ColumnDefinition columnDefintion = columnDefinitions
                    .get(i);
            Object value = getAbsoluteValueAt(row, i);
            
            // A child Data object is stored under its parent key, not under the column's data key.
            if (value instanceof Data) {
                rowValues.put(((Data)value).getParentKey(), value);
            }
            else {
                rowValues.put(columnDefintion.getDataKey(), value);                
            }
        }
        
        return rowValues;
    }
    
    /**
     * Gets a hashmap of values for a row, and places it into an existing hashmap.
     * A new hashmap is created if none is given. A value is null if it could not be read
     * @param row int
     * @param hashMap HashMap<String, Object>
     * @return HashMap<String, Object>
     */
    public HashMap<String, Object> getAbsoluteValueAtRow(int row, HashMap<String, Object> hashMap) {
        HashMap<String, Object> rowValues = null;
        if (hashMap == null) {
            rowValues = new HashMap<String, Object>();
        }
        else {
            rowValues = hashMap;
        }
        
        for (int i = 0; i < getAbsoluteColumnCount(); i++) {
            ColumnDefinition columnDefintion = columnDefinitions
                    .get(i);
            Object value = getAbsoluteValueAt(row, i);
            
            if (value instanceof Data) {
                rowValues.put(((Data)value).getParentKey(), value);
            }
            else {
                rowValues.put(columnDefintion.getDataKey(), value);                
            }
        }
        
        return rowValues;        
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class<?> getColumnClass(int column) {
        String type = "";
        try {
            ColumnDefinition columnDefintion = columnDefinitions
                    .get(columnMapping[column]);
            type = columnDefintion.getClassType();
            return Class.forName(type);
        } catch (ClassNotFoundException e) {
            throw new TanzaniteRuntimeException(
                    "ERRinvalidClassDefinedForColumn",
                    new String[] { type }, e);
        }
    }
    
    /**
     * Get the class type for a certain table key
     * @param key
     * @return
     */
    public Class<?> getColumnClass(String key)
    {
        // An unknown key gives index -1 and so fails on the lookup.
        return getAbsoluteColumnClass(getColumnDefinitionIndex(key));
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        // Excludes columns without a renderer and columns the user lacks FAPS for.
        return noOfVisibleColumns;
    }

    public ColumnDefinition getColumnDefinition(int column) {
        return columnDefinitions
                .get(columnMapping[column]);
    }

    /**
     * Returns the index of the first definition with this data key, or -1 if there is none.
     */
    public int getColumnDefinitionIndex(String dataKey){
        for(int i = 0; i < columnDefinitions.size(); i++){
            ColumnDefinition column = columnDefinitions.get(i);
            if(column.getDataKey().equals(dataKey)){
                return columnDefinitions.indexOf(column);
            }
        }
        
        return -1;
    }
    
    public String getColumnKey(int column) {
        ColumnDefinition columnDefintion = columnDefinitions
                .get(columnMapping[column]);
        return columnDefintion.getDataKey();
    }

    /**
     * @return the indices of the column definitions of the visible columns
     */
    public int[] getColumnMapping() {
        return columnMapping;
    }

    /**
     * Returns the visible column number of a definition index, or -1 if it is not shown.
     */
    private int getVisibleColumnIndex(int definitionIndex) {
        for (int i = 0; i < columnMapping.length; i++) {
            if (columnMapping[i] == definitionIndex) {
                return i;
            }
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getcolumnName(int)
     */
    public String getColumnName(int column) {

        // A header with i18n parameters takes each value from the parameters map by name. A
        // missing value throws ERRheaderParamKeyMissing. An out-of-range column is logged and
        // gives null.
        try {
            ColumnDefinition columnDefintion = columnDefinitions
                    .get(columnMapping[column]);

            if (columnDefintion.getHeaderI18NParams().size() > 0) {
                List<String> paramList = columnDefintion
                        .getHeaderI18NParams();
                String[] headerParams = new String[paramList.size()];
                for (int i = 0; i < paramList.size(); i++) {
                    headerParams[i] = parameters.get(paramList
                            .get(i));
                    if (headerParams[i] == null) {
                        String[] params = { paramList.get(i) };

                        throw new TanzaniteRuntimeException(
                                "ERRheaderParamKeyMissing", params);
                    }
                }
                return Internationalizer.getInstance().retrieveValue(
                        columnDefintion.getHeaderI18NKey(), headerParams);

            } else {
                return Internationalizer.getInstance().retrieveValue(
                        columnDefintion.getHeaderI18NKey());
            }
        } catch (IndexOutOfBoundsException e) {
            logger.log(Level.SEVERE, e.getMessage());
            return null;
        }
    }

    public String getColumnName(String dataKey) {
        int column = getVisibleColumnIndex(getColumnDefinitionIndex(dataKey));
        return getColumnName(column);
    }
    /**
     * Return the column total for a column
     * 
     * <ul>
     * <li>The cells in the colum must be of class type BigDecimal</li>
     * </ul>
     * 
     * @param column int
     * @return BigDecimal
     * 
     * @throws TanzaniteBusinessException
     */
    public BigDecimal getColumnTotal(int column) throws TanzaniteBusinessException {
        // Default precision is 2 digits. A CurrencyRenderer total using AssociatedTableCurrency
        // takes the digits of the table's currency. A NumberRenderer total takes its maximum
        // fraction digits. Null cells are skipped. The sum is rounded half up at the end: 1.005 +
        // 2.10 = 3.105 gives 3.11.
        int fractionDigits = 2;
        
        //get the class type and make sure that the correct column is calling the method
        ColumnDefinition columnDefinition = getColumnDefinition(column);
        String dataKey = getColumnKey(column);
        
        // Matches the exact class name string, so only BigDecimal columns can be totalled.
        if(!columnDefinition.getClassType().equals("java.math.BigDecimal"))
        {
            throw new TanzaniteBusinessException("ERRcalculateAmountTotals");
        }
        

        /* get the correct precision based on the renderer 
         * Use the default fractional digits if you have a number renderer 
         * and base the digits on the currency if you are using a currency renderer*/
        if (columnDefinition.getTotalRendererDefinition() instanceof CurrencyRenderer) {

            CurrencyRenderer currencyRenderer = (CurrencyRenderer) columnDefinition.getTotalRendererDefinition();
            CurrencyContext currencyContext = currencyRenderer.getCurrencyContext();
            
           
            if (currencyContext instanceof AssociatedTableCurrency) {
                // Use the currency associated with this table
                String currencyCode = getAssociatedCurrency();
                // setAssociatedCurrency must be called before totals are asked for.
                if (currencyCode == null) {
                    throw new RuntimeException(
                            "No associatedCurrency set on the table, pleae make sure you set the currency BEFORE adding the table to a SBScrollableTable");
                }
                fractionDigits = CurrencyDetails.getInstance().getCurrencyDigits(currencyCode);                                
            }
            
            
            if (currencyContext instanceof DataKeyCurrency) {
                // A per-row currency gives no single precision for a total, so this context is
                // refused.
                throw new RuntimeException("It is not possible to use the DataKeyCurrency context for a total table!");

            }
        }        
        
        if (columnDefinition.getTotalRendererDefinition() instanceof NumberRenderer) {
            NumberRenderer numberRenderer = (NumberRenderer) columnDefinition.getTotalRendererDefinition();
            fractionDigits = numberRenderer.getMaximumFractionalDigits();
        }
        
        BigDecimal total = BigDecimal.ZERO;        
        total.setScale(fractionDigits, BigDecimal.ROUND_HALF_UP);
        
        int rowCount = getRowCount();
        for (int i=0; i<rowCount; i++)
        {
            Object obj = getValueAt(i, column);
            if(obj!=null)
            {
                ((BigDecimal)obj).setScale(fractionDigits, BigDecimal.ROUND_HALF_UP);                
                total=total.add(((BigDecimal)obj));
            }
        }
        
        return total.setScale(fractionDigits, BigDecimal.ROUND_HALF_UP);
        
    }
    
    public BigDecimal getColumnTotal(String dataKey) throws TanzaniteBusinessException{
        return getColumnTotal(getVisibleColumnIndex(getColumnDefinitionIndex(dataKey)));
    }
    

    public List<Data> getData() {
        return dataList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        // A model with no data list reports zero rows.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Turns the stored string into the column's declared class. A null value stays null. A Date is
     * read from a string of epoch milliseconds. Boolean gives true only for "true", ignoring case.
     * A class not listed here gets the raw string. Unparseable numbers throw
     * NumberFormatException.
     */
    private Object getTypedValue(String type, String value) {
        Object result = null;
        
        if (value == null) { 
            // This is when the key has been found, but the value is null. 
            // So the value of this cell will always be null.
            return result;
        }

        Class<?> clazz;
        try {
            clazz = Class.forName(type);
        } catch (ClassNotFoundException e) {
            throw new TanzaniteRuntimeException(
                    "ERRinvalidClassDefinedForColumn",
                    new String[] { type }, e);
        }
        
        if (clazz.equals(String.class)) {
            result = value;

        } else if (clazz.equals(Double.class)) {
            result = Double.valueOf(value);

        } else if (clazz.equals(Integer.class)) {
            result = Integer.valueOf(value);

        } else if (clazz.equals(BigDecimal.class)) {
            // Only BigDecimal treats an empty string as zero. The same empty string throws for
            // Double, Integer, Long and Date.
            if(!value.equals("")) {
                result = new BigDecimal(value);                
            }
            else {
                result = BigDecimal.ZERO;
            }

        } else if (clazz.equals(Date.class)) {
            result = new Date(Long.valueOf(value).longValue());

        } else if (clazz.equals(Long.class)) {
            result = Long.valueOf(value);
        } else if (clazz.equals(Boolean.class)) {
            result = Boolean.valueOf(value);
        } else {
            result = value;
        }
        
        return result;
    }

    /**
     * Takes a visible column number. Any failure, such as a bad index, a missing key, a parse
     * error or an unknown class, is logged and gives null. Unlike getAbsoluteValueAt, a child Data
     * object is never returned.
     */
    public Object getValueAt(int row, int column) {
        try {
            Data dataImpl = dataList.get(row);
            ColumnDefinition columnDefintion = columnDefinitions
                    .get(columnMapping[column]);
            String value = dataImpl.getValue(columnDefintion
                    .getDataKey());

            return getTypedValue(columnDefintion.getClassType(), value);
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage());
            return null;
        }
    }

    public Object getValueAt(int row, String dataKey) {
        try {
            ColumnDefinition columnDefintion = columnDefinitions
                    .get(getColumnDefinitionIndex(dataKey));
            String value = dataList.get(row).getValue(dataKey);
            return getTypedValue(columnDefintion.getClassType(), value);
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage());
            return null;
        }
    }

    /**
     * @param columnDefinition
     * @return true if the user has all the view permissions of the column
     */
    private boolean hasFAPS(ColumnDefinition columnDefinition) {
        // A null or empty list of view FAPS means every user may see the column. Otherwise every
        // listed permission is required.
        List<String> faps = columnDefinition.getViewFAPS();

        if (faps != null) {

            // Check that user has all the permissions specified in the tableXMl
            for (String fap : faps) {
                if (!AccessPermissionsSingleton.getInstance().hasPermission(fap)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Inserts a list of data into the current list already in the table
     * 
     * @param dataList
     *            List<Data>
     */
    public void insertData(List<Data> dataList) {
        // A null list is ignored. If the model holds no list yet, the given list itself becomes
        // the model's storage. Otherwise it is appended, so the held list must be mutable. With 3
        // rows held and 2 inserted, rows 3 to 4 are reported.
        if (dataList != null) {

            int firstRow = 0;
            if (this.dataList != null) {
                firstRow = this.dataList.size();

                this.dataList.addAll(dataList);
            } else {
                this.dataList = dataList;
            }

            int lastRow = this.dataList.size() - 1;

            fireTableRowsInserted(firstRow, lastRow);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int column) {
        
        // Without a controller, the column's definition alone decides.
        if(editableCellController == null)
        {
            try {
                return isColumnEditable(columnDefinitions
                        .get(columnMapping[column]));
            } catch (IndexOutOfBoundsException e) {
                logger.log(Level.SEVERE, e.getMessage());
                return false;
            }
        }
        else
        {
        	/**
        	 * Allows more control over how and when a cell should be editable
        	 */
        	String colDataKey = getColumnKey(column);
        	// The controller receives the typed value, which is null if the cell could not be
        	// read.
        	Object value = getValueAt(row, column);
        	Data dataForRow = getDataForRow(row);
        	
        	boolean cellIsEnabled 						 = editableCellController.shouldCellBeEnabled(row, colDataKey, value, dataForRow, parentTable);
        	boolean columnIsDefinedAsEditable 			 = isColumnEditable(columnDefinitions.get(columnMapping[column]));
        	
        	// If clause is enabled and the column is defined to be editable then check if this cell should be editable. 
        	// If the cell is enabled but not defined as editable, then the {@link EditableCellController} will not be able to change the fact that the column is not editable
        	if(cellIsEnabled && columnIsDefinedAsEditable)
        	{
        	    return editableCellController.shouldCellBeEditable(row, colDataKey, value, dataForRow, parentTable);
        	}
        	else
        	{
        	    return false;
        	}
        	
        }
    }
    
    
    /**
     * Convenience method to retrieve the data object for a particular row
     * @param row
     * @return
     */
    public Data getDataForRow(int row)
    {
    	// Returns the live row object. Changes made to it directly fire no table events.
    	return dataList.get(row);
    }

    
    public boolean isCellEditable(int row, String dataKey)
    {
        int column = getVisibleColumnIndex(getColumnDefinitionIndex(dataKey));
        return isCellEditable(row, column);
    }
    
    /**
     * A column is editable only if it has an editor definition. For a hyperlink editor whose
     * action explicitly disallows screen override and has a name, the flow controller's FAP check
     * decides. The listener does nothing, so only the returned value counts.
     */
    public boolean isColumnEditable(ColumnDefinition columnDefinition) {

        if (columnDefinition.getEditorDefinition() != null) {
            if (columnDefinition.getEditorDefinition() instanceof HyperlinkEditor) {
                HyperlinkEditor editor = (HyperlinkEditor) columnDefinition
                        .getEditorDefinition();
                if (editor.getAction() != null) {
                    Action action = editor.getAction();

                    if (action.isAllowScreenOverride() != null) {
                        if (!action.isAllowScreenOverride()) {
                            if (action.getName() != null) {
                                return FlowFactory
                                        .getInstance()
                                        .getFlowController()
                                        .hasObjectGotFAP(action.getName(),
                                                new FAPListener() {
                                                    public void setFapState(boolean hasFAP) {

                                                    }
                                                });
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;

    }

    /**
     * A column is visible when it has a renderer definition. FAPS are not considered here.
     */
    public boolean isColumnVisible(ColumnDefinition columnDefinition) {

        if (columnDefinition.getRendererDefinition() != null) {
            return true;
        }
        return false;

    }
    
    public boolean isColumnVisible(String dataKey) {

        for(int i = 0; i < columnDefinitions.size(); i++){
            ColumnDefinition column = columnDefinitions.get(i);
            if(column.getDataKey().equals(dataKey)){
                return isColumnVisible(column);
            }
        }
        return false;

    }

    /**
     * column is a visible column number. targetColumn is an index into columnDefinitions after the
     * removal. Moving the first of [A, B, C] to 2 gives [B, C, A].
     */
    protected void moveColumnDefination(int column, int targetColumn) {

        ColumnDefinition def = columnDefinitions
                .get(columnMapping[column]);
        columnDefinitions.remove(columnMapping[column]);
        columnDefinitions.add(targetColumn, def);
        buildColumnMapping();

        fireTableStructureChanged();
    }

    /**
     * removes all the rows out of the dataList structure
     * 
     *
     */
    public void removeAllRows() {

        // The tracking listener is told before the list is cleared, while the indices still refer
        // to the rows.
        if (dataList != null && !dataList.isEmpty()) {

            if (trackingEnabled) {
                tableTrackingListener.trackRowsDeleted(0, dataList.size() - 1);
            }

            int lastRow = dataList.size() - 1;
            dataList.clear();
            fireTableRowsDeleted(0, lastRow);
        }

    }

    /**
     * An out-of-range row is ignored silently.
     */
    public void removeRow(int row) {
        if (dataList != null && !dataList.isEmpty()) {
            if (row >= 0 && row < dataList.size()) {
                if (trackingEnabled) {
                    tableTrackingListener.trackRowDeleted(row);
                }
                dataList.remove(row);
                fireTableRowsDeleted(row, row);

            }
        }
    }

    /**
     * Bounds are inclusive and swapped if given in reverse. An out-of-range pair is ignored
     * silently.
     */
    public void removeRows(int firstRow, int lastRow) {
        if (dataList != null && !dataList.isEmpty()) {
            if (firstRow > lastRow) {
                int newLastRow = firstRow;
                firstRow = lastRow;
                lastRow = newLastRow;
            }
            if (firstRow >= 0 && lastRow < dataList.size()) {
                if (trackingEnabled) {
                    tableTrackingListener.trackRowsDeleted(firstRow, lastRow);
                }

                // must remove in reverse order because elements change when
                // moved up
                for (int i = lastRow; i >= firstRow; i--) {
                    dataList.remove(i);
                }
                fireTableRowsDeleted(firstRow, lastRow);

            }
        }

    }

    /**
     * Sorts the caller's array in place. Duplicate indices remove one row each. An out-of-range
     * index throws, unlike the other remove methods. For [4, 1, 4] the array becomes [1, 4, 4],
     * and rows 4 and then 1 are removed.
     */
    public void removeRows(int[] indices) {
        if (dataList != null && !dataList.isEmpty() && indices != null
                && indices.length != 0) {
            Arrays.sort(indices);
            if (indices[0] >= 0 && indices[indices.length - 1] < dataList.size()) {
                if (trackingEnabled) {
                    // The listener gets the sorted array, duplicates included, before any row is
                    // removed.
                    tableTrackingListener.trackRowsDeleted(indices);
                }

                int previousRemovedIndex = -1;

                // must remove in reverse order because elements change when
                // moved up
                for (int i = indices.length - 1; i >= 0; i--) {

                    // if statement to handle duplicates indices array
                    if (previousRemovedIndex != indices[i]) {
                        dataList.remove(indices[i]);
                        previousRemovedIndex = indices[i];
                    }

                }
                // The removed rows need not be contiguous, so a full data-changed event is fired
                // instead of a single deleted range.
                fireTableDataChanged();
            }else{
                throw new IndexOutOfBoundsException("Some indeces are out of bound " + Arrays.toString(indices));
            }
        }

    }

    /**
     * Puts the list into order, so that hidden columns appear at
     * the bottom of the list
     *  
     */
    private void resortColumnDefinitions() {
        // Keeps the relative order within the visible and within the hidden columns. It builds a
        // new list, so the list passed in is no longer the one held.
        List<ColumnDefinition> tempDefinitions = new ArrayList<ColumnDefinition>();
        Iterator<ColumnDefinition> iter = columnDefinitions.iterator();

        while (iter.hasNext()) {
            ColumnDefinition colDef = iter.next();

            if (isColumnVisible(colDef)) {
                tempDefinitions.add(colDef);
            }
        }
        iter = columnDefinitions.iterator();
        while (iter.hasNext()) {
            ColumnDefinition colDef = iter.next();
            if (!isColumnVisible(colDef)) {
                tempDefinitions.add(colDef);
            }
        }

        columnDefinitions = tempDefinitions;
    }

    /**
     * Sets the value of a cell, based on the 'absolute' column number (all
     * columns of a table, not only visible)
     * 
     * @param value
     *            Object
     * @param row
     *            int
     * @param column
     *            int
     */
    public void setAbsoluteValueAt(Object value, int row, int column) {

        ColumnDefinition columnDefinition = columnDefinitions
                .get(column);
        Data dataImpl = dataList.get(row);
        if (value == null) {
            dataImpl.addValue(columnDefinition.getDataKey(), null);
        } else {
            dataImpl.addValue(columnDefinition.getDataKey(), value.toString());
        }

        int viewColumn = getVisibleColumnIndex(column);
        if (viewColumn >= 0) {
            fireTableCellUpdated(row, viewColumn);
        }

    }

    /**
     * Sets the value of a cell, based on the 'absolute' column dataKey (all
     * columns of a table, not only visible)
     * 
     * @param value
     *            Object
     * @param row
     *            int
     * @param dataKey String
     */    
    public void setAbsoluteValueAt(Object value, int row, String dataKey) {
        int column = getColumnDefinitionIndex(dataKey);
        setAbsoluteValueAt(value, row, column);
    }
    
    /**
     * The list is held without copying. The mapping is rebuilt so the current FAPS are applied
     * again.
     */
    public void setData(List<Data> dataList) {
        this.dataList = dataList;
        buildColumnMapping();
        fireTableDataChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object value, int row, int column) {

        Data dataImpl = dataList.get(row);
        ColumnDefinition columnDefintion = columnDefinitions
                .get(columnMapping[column]);
        if (value == null) {
            dataImpl.addValue(columnDefintion.getDataKey(), null);
        } else {
            dataImpl.addValue(columnDefintion.getDataKey(), value.toString());
        }
        fireTableCellUpdated(row, column);

    }

    public void setValueAt(Object value, int row, String dataKey) {
        int column = getVisibleColumnIndex(getColumnDefinitionIndex(dataKey));
        setValueAt(value, row, column);
    }
    
    /**
     * colNo is a visible column number. One cell-updated event is fired per row.
     */
    public void updateColumn(Object value, int colNo)
    {
        int rowCount = getRowCount();
        
        for (int i=0; i<rowCount; i++)   
        {
            setValueAt(value, i, colNo);
        }
    }

    // @return - returns the table listener
    public SBTableListerner3 getTableListener() {
        return tableTrackingListener;
    }

    /**
     * Enables or disables tracking of edited and deleted rows
     * 
     * @param enableTracking
     */
    protected void enableTracking(boolean enableTracking) {

        trackingEnabled = enableTracking;

        // remove that listener
        if (!enableTracking) {
            removeTableModelListener(tableTrackingListener);
            tableTrackingListener = null;
        } else {
            if (tableTrackingListener == null) {
                tableTrackingListener = new SBTableListerner3(this);
                addTableModelListener(tableTrackingListener);
            }
        }

    }

    /**
     * @param column
     * @param columnDefinition
     */
    protected void updateColumnDefination(int column, ColumnDefinition columnDefinition) {
        
        columnDefinitions.remove(column);
        columnDefinitions.add(column, columnDefinition);
        
        buildColumnMapping();
    }

    /**
     * Does nothing while tracking is off.
     */
    protected void clearTrackingData() {
        if (trackingEnabled && tableTrackingListener != null) {
            tableTrackingListener.clearEditedDeleteData();
        }
    }

    /**
     * These tracking getters return null, or false for the boolean ones, while tracking is off.
     */
    protected List<Data> getDeletedData() {
        if (trackingEnabled && tableTrackingListener != null) {
            return tableTrackingListener.getDeletedData();
        }
        return null;
    }

    protected List<Data> getEditedData() {
        if (trackingEnabled && tableTrackingListener != null) {
            return tableTrackingListener.getEditedData();
        }
        return null;
    }

    protected List<Data> getEditedReplicaData() {
        if (trackingEnabled && tableTrackingListener != null) {
            return tableTrackingListener.getEditedReplicaRows();
        }
        return null;
    }
    
    protected List<Integer> getEditedRows() {
        if (trackingEnabled && tableTrackingListener != null) {
            return tableTrackingListener.getEditedRows();
        }
        return null;
    }
    
    protected boolean hasCellBeenEdited(int row, int column) {
        if (trackingEnabled && tableTrackingListener != null) {
            return tableTrackingListener.hasCellBeenEdited(row, column);
        }
        return false;
    }
    
    /**
     * Method should be called to determine if a row has been edited
     * 
     * @param row
     * @return
     */
    protected boolean hasRowBeenEdited(int row) {
        if (trackingEnabled && tableTrackingListener != null) {
            return tableTrackingListener.hasRowBeenEdited(row);
        }
        return false;
    }
    
    

	/**
	 * @param editableCellController the editableCellController to set
	 */
	public void setEditableCellController(
			EditableCellController editableCellController) {
		this.editableCellController = editableCellController;
	}
	
	/**
	 * @return the editableCellController
	 */
	public EditableCellController getEditableCellController() {
		return editableCellController;
	}
        
    /**
     * Used by getColumnTotal when the total renderer uses AssociatedTableCurrency.
     */
    public String getAssociatedCurrency() {
        return associatedCurrency;
    }

    public void setAssociatedCurrency(String associatedCurrency) {
        this.associatedCurrency = associatedCurrency;
    }

    /**
     * @param parentTable the parentTable to set
     */
    public void setParentTable(SBAbstractTable3 parentTable) {
        this.parentTable = parentTable;
    }

    /**
     * @return the parentTable
     */
    public SBAbstractTable3 getParentTable() {
        return parentTable;
    }
}
