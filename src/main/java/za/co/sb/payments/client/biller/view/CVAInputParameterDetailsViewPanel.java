/*
 * Shows a biller's input-parameter rules in a fixed-size table whose add and remove columns carry
 * plus and minus icons. The constructor stores the biller and lays out a sub-panel, which lazily
 * builds the table. With no rule list on the biller, the table starts with one blank row, and a
 * model listener adds or removes rows depending on the selected column. With a rule list, each
 * rule becomes a row and updateTable installs a controller that disables the known columns. One
 * renderer label and one editor label supply the icons, and both write to the shared image field.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerInputParameterRuleTO;
import za.co.sb.payments.biller.to.BillerTO;

public class CVAInputParameterDetailsViewPanel extends SBPanel implements ScreenComponent{

	/**
	 * Built on the first call to getScrollableTable and reused after that; updateTable relies on
	 * this field already being set when it calls the getter.
	 */
	private SBScrollableTable3 scrollableTable = null;
	private SBPanel validationSubPanel = null;
	
	private static final int WIDTH = 1000;
	private static final int HEIGHT = 300;
	
	// Table Column dataKeys
	private static final String MANDATORY_FIELD = "mandatoryField" ;
	private static final String DYNAMIC_REFERENCE = "dynamicReference" ;
	private static final String HINT_TEXT ="hintText" ;
	private static final String REFERENCE_NAME = "referenceName" ;
	private static final String BILLER_ADD = "billerAdd";
	private static final String BILLER_REMOVE = "billerremove";
	
	//Plus and minus icons
	Image image;

    /**
     * The constructor replaces this default value, and its argument must be non-null because
     * building the table during construction reads the biller's rule list.
     */
    BillerTO billerTO= new BillerTO();
	
	public CVAInputParameterDetailsViewPanel(BillerTO billerTO) {
		this.billerTO= billerTO;
		initialize();
	}

	
	/**
	 * Lays out again with the cached sub-panel and table, so a second call rebuilds nothing.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
		
	}
	/**
	 * The sub-panel gets full weight on both axes and fills in both directions, so it takes all of
	 * this panel's space.
	 */
	protected void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
		helper.weightX(1.0F).weightY(1).fillBoth().add(this.getValidationSubPanel());
	}
	
	public SBPanel getValidationSubPanel(){
		if(validationSubPanel == null){
			validationSubPanel = new SBPanel();
			 FluentGridBagHelper helper = new FluentGridBagHelper(validationSubPanel);
			 helper.weightX(1.0F).weightY(1).fillBoth().add(this.getScrollableTable());
		}
		return validationSubPanel;
	}
	
	/**
	 * Returns a single blank row: the four text columns are empty, and the add and remove columns
	 * hold the same space-padded plus and minus that populateTable uses.
	 */
	public List<Data> getTableList(){
		List<Data> dataList = new ArrayList<Data>();
		
		Data newRow = new DataImpl();
		newRow.addValue(MANDATORY_FIELD, "");
		newRow.addValue(REFERENCE_NAME, "");
		newRow.addValue(HINT_TEXT, "");
		newRow.addValue(DYNAMIC_REFERENCE,"");
		newRow.addValue(BILLER_ADD, "                +" );
		newRow.addValue(BILLER_REMOVE, "                -" );
		
		
		dataList.add(newRow);
		return dataList;
	}
	
	public SBScrollableTable3 getScrollableTable(){
		if(scrollableTable == null){
			// The column layout comes from the classpath resource named here, read through the
			// current thread's context class loader.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_inputParametersTable.xml"));
			scrollableTable = new SBScrollableTable3(table);
			// Minimum, preferred and maximum sizes are all 1000 by 300, so the table area keeps
			// that size when the panel resizes.
			scrollableTable.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			scrollableTable.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			scrollableTable.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			
			scrollableTable.getSBTable3().setExternalTableCellRendererProvider(new ValidationAddCellRenderer());
			scrollableTable.getSBTable3().setExternalTableCellEditorProvider(new ValidationAddCellEditor());
			
			// A null rule list gives an editable table that grows and shrinks through the
			// listener; otherwise the biller's existing rules are loaded and their columns
			// disabled.
			if(billerTO.getBillerInputParameterRuleListTO() == null){
			
					scrollableTable.getSBTable3().getTableModel().addTableModelListener(new TableModelListener() {
						public void tableChanged(TableModelEvent e) {
							// Runs on every model change, whatever its type, before the update
							// checks below.
							scrollableTable.getSBTable3().setEnabled(false);
							
							// Only UPDATE events act, and they go by selected column index rather
							// than data key: column 3 appends a fresh blank row from getTableList,
							// and column 4 removes the selected row.
							if(e.getType() == TableModelEvent.UPDATE){
								if(scrollableTable.getSBTable3().getSelectedColumn() == 3){
									scrollableTable.getSBTable3().getTableModel().insertData(getTableList());
								}
								if(scrollableTable.getSBTable3().getSelectedColumn() == 4){
									scrollableTable.getSBTable3().getTableModel().removeRow(scrollableTable.getSBTable3().getSelectedRow());
									
								}
							}
								
						}
					});
					// The listener is registered first, then one blank row is seeded so that new
					// input starts with a row to fill in.
					scrollableTable.getSBTable3().getTableModel().insertData(getTableList());
			}
			else{
				// populateTable is reached only on this branch, after the null check above,
				// because it reads the rule list without checking it.
				scrollableTable.getSBAbstractTable3().setData(populateTable()); 
				// updateTable's call to getScrollableTable gets back the field assigned above, so
				// it does not recurse.
				updateTable();
			}
		}
		return scrollableTable;
	}
	
	/**
	 * The editor reuses this one label for every cell and picks the plus or minus icon by data
	 * key, compared without case, scaled to 15 by 10. It returns null if the image cannot be read,
	 * and for any other key it returns the label with its icon unchanged.
	 */
	public class ValidationAddCellEditor extends SBLabel implements ExternalTableCellEditorProvider{

		public Component getTableCellEditorComponent(
				SBAbstractTable3 table3, Object value, String dataKey,
				Data dataForRow, SBExternalEditor3 externalEditor) {
			
			if(dataKey.equalsIgnoreCase(BILLER_ADD)){ //Add Plus image
				try {
					image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/plus.png")).getScaledInstance(15, 10, 100);
				} catch (IOException e) {
					return null;
				}
				ImageIcon imageIcon = new ImageIcon(image);
				this.setIcon(imageIcon);
			}
			else
			if(dataKey.equalsIgnoreCase(BILLER_REMOVE)){ //Add Minus Image
				try {
					image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/minus.png")).getScaledInstance(15, 10, 100);
				} catch (IOException e) {
					return null;
				}
				ImageIcon imageIcon = new ImageIcon(image);
				this.setIcon(imageIcon);
			}
			
			return this;
		}

		/**
		 * Hands back the label itself as the edited value rather than any text.
		 */
		public Object getCellEditorValue(Component displayedComponent) {
			return this;
		}
		
	}
	
	/**
	 * Works like the editor for rendering: the same icon choice, scaling, shared image field and
	 * null return when the image cannot be read.
	 */
	public class ValidationAddCellRenderer extends SBLabel implements ExternalTableCellRendererProvider{

		public Component getTableCellRendererComponent(
				SBAbstractTable3 table3, Object value, String dataKey,
				Data dataForRow, SBExternalRenderer3 externalRenderer) {
			
			if(dataKey.equalsIgnoreCase(BILLER_ADD)) //Add Plus image 
			{
				try {
					image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/plus.png")).getScaledInstance(15, 10, 100);
				} catch (IOException e) {
					return null;
				}
				ImageIcon imageIcon = new ImageIcon(image);
				this.setIcon(imageIcon);
			}else
			
			if(dataKey.equalsIgnoreCase(BILLER_REMOVE)) 
			{
				try {
					image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/minus.png")).getScaledInstance(15, 10, 100);
				} catch (IOException e) {
					return null;
				}
				ImageIcon imageIcon = new ImageIcon(image);
				this.setIcon(imageIcon);
			}
			
			return this;
		}
	}
	
	public void updateTable(){
		getScrollableTable().getSBTable3().setEditableCellController(new EditableCellController(){

			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey,
					Object value, Data dataForRow, SBAbstractTable3 source) {
				// Each of the six column keys is disabled, compared without case; any other key
				// defined by the table layout stays enabled.
				if(REFERENCE_NAME.equalsIgnoreCase(colDataKey)){
					return false;
				}
				if(HINT_TEXT.equalsIgnoreCase(colDataKey)){
					return false;
				}
				if(BILLER_ADD.equalsIgnoreCase(colDataKey)){
					return false;
				}
				if(BILLER_REMOVE.equalsIgnoreCase(colDataKey)){
					return false;
				}
				if(MANDATORY_FIELD.equalsIgnoreCase(colDataKey)){
					return false;
				}
				if(DYNAMIC_REFERENCE.equalsIgnoreCase(colDataKey)){
					return false;
				}
				return true;
			}

			@Override
			public boolean shouldCellBeEditable(int paramInt, String colDataKey,
					Object paramObject, Data paramData,
					SBAbstractTable3 source) {
				// Only the validationRule key is refused editing; every other column reports
				// editable, including the disabled ones.
				if("validationRule".equalsIgnoreCase(colDataKey)){
					return false;
				}
				return true;
			}
			
		});
		
	}
	
	/**
	 * Builds one row per rule, in list order: the rule's dynamic label fills the reference name
	 * column, and mandatory, hint text and dynamic reference go to their matching columns. An
	 * empty rule list gives an empty table, and the inner list must be non-null for the loop to
	 * run.
	 */
	private List<Data> populateTable() {
		
		List <Data> dataList= new ArrayList<Data>();
		
		List<BillerInputParameterRuleTO> inputParamIterateList= billerTO.getBillerInputParameterRuleListTO().getInputParametersRule();
		
		for(BillerInputParameterRuleTO inputParamTO : inputParamIterateList){
			Data newRow= new DataImpl();
			
			newRow.addValue(MANDATORY_FIELD, inputParamTO.getMandatory());
			newRow.addValue(REFERENCE_NAME, inputParamTO.getDynamicLabel());
			newRow.addValue(HINT_TEXT, inputParamTO.getHintText());
			newRow.addValue(DYNAMIC_REFERENCE, inputParamTO.getDynamicReference());
			newRow.addValue(BILLER_ADD, "                +" );
			newRow.addValue(BILLER_REMOVE, "                -" );
			
			dataList.add(newRow);
		}
		
		return dataList;
	}
	/**
	 * Screen lifecycle hooks: no data is fetched, and incoming data and actions are ignored.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}
	
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
	}

	public void notifyAction(String actionKey) {
		
	}


	
}
