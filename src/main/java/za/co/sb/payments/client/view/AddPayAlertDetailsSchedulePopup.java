/*
 * Swing panel for editing up to five pay-alert rows, each with an alert type, a notify flag, a
 * title-and-name and an email address or phone number. A list transfer object set through
 * setPayAlertDetailsList is turned into table rows by populateTable. Those rows are edited in
 * place with the add and remove buttons and the bulk-notify checkbox, then turned back into a
 * transfer object by savePayAlertDetailsList. The screen framework drives the panel through
 * initializeAndLayoutComponents, setInitializationDataOnScreen, validateScreen and notifyAction,
 * the last two keyed on the save button's action key "SavePayAlert". Reset restores the list
 * captured when initialize last ran, and validation shows all row errors together through
 * setMessages.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.beneficiaries.view.PayAlertsTypeComboRenderer;
import za.co.sb.payments.interfacemapper.AlertDetailsServiceMapper;
import za.co.sb.payments.to.beneficiaries.AlertDetailsListTO;
import za.co.sb.payments.to.beneficiaries.AlertDetailsTO;

/**
 * The five-row limit is kept by enabling and disabling the add button rather than by the table
 * itself: populateTable, addNewRowToTable, deleteRowFromTable and reset each set the add button
 * from the row count.
 */
public class AddPayAlertDetailsSchedulePopup extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = -6363373392493372339L;
	protected SBPanel buttonSubPanel = null;
	protected SBPanel buttonsPanel = null;
	protected SBScrollableTable3 addRemoveTable = null;
	protected SBI18NButton addBtn = null;
	protected SBI18NButton removeBtn = null;
	protected SBNavButton saveBtn = null;
	protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;
	/**
	 * Built once; a later call to initialize reuses it instead of rebuilding the layout.
	 */
	private SBPanel mainPanel = null;
	private String className = AddPayAlertDetailsPopup.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	protected SBTextField payAlertsText = null;
	/**
	 * The list populateTable reads from; it is replaced by setPayAlertDetailsList, by
	 * deleteRowFromTable after a removal and by notifyAction on save.
	 */
	private AlertDetailsListTO payAlertDetailsList = null;
	/**
	 * Baseline that reset restores; it is copied from payAlertDetailsList each time initialize
	 * runs, so it holds whatever list had been set before the screen was laid out.
	 */
	private AlertDetailsListTO originalPayAlertDetailsList = null;
	/**
	 * Scratch object reassigned for every row by savePayAlertDetailsList; after a save it refers
	 * to the last row's transfer object.
	 */
	private AlertDetailsTO payAlertDetailsTO = null;
	private SBTextField titleNametxt;
	private SBTextField emailtxt;
	/**
	 * Localized labels shown in the AlertType column; validation and savePayAlertDetailsList
	 * compare cell text against these ignoring case, so the table holds labels rather than the E,
	 * S and F codes.
	 */
	private final String EMAIL = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
	private final String SMS = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
	private final String FAX = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
	/**
	 * Inclusive bounds: a title of up to 30 characters, an email of 4 to 64, and an SMS or fax
	 * number of 9 to 15. A 16-digit number fails the length check before the phone pattern is
	 * tried.
	 */
	private static final int MAX_CHAR_TITLE_AND_NAME = 30;
	private static final int MIN_CHAR_FOR_ADDRESS = 4;
	private static final int MAX_CHAR_FOR_ADDRESS = 64;
	private static final int MIN_CHAR_FOR_FAX_SMS = 9;
	private static final int MAX_CHAR_FOR_FAX_SMS = 15;
	private SBCheckbox payAlertCheckBox;
	private SBPanel notePnl;
	protected SBI18NLabel lblNote = null;
    protected SBI18NEditableColLabel lblEditableCol = null;
    private SBPanel buttonResetCancelPnl = null;
    AlertDetailsListTO payAlertDetailsListTO = null;
    /**
     * Set by the email and number validators when a row's value is of the wrong kind, or is an
     * email of the wrong length. validateScreen clears it for each row and skips that row's
     * duplicate check when it is set.
     */
    private boolean errorIsSet;
    /**
     * Turned true by the listener from setInitializationDataOnScreen on any table model event;
     * nothing in this class sets it back, and notifyAction reads it to decide whether to warn on
     * save.
     */
    protected boolean tableChanged = false;
    TableModelListener tableModelListener = null;

    /**
     * Converts between the client AlertDetailsListTO and the instruction service's list TO;
     * deleteRowFromTable, notifyAction and setPayAlertDetailsList pass lists through it.
     */
    private static final AlertDetailsServiceMapper ALERTDETAILS_SERVICE_MAPPER = Mappers.getMapper(AlertDetailsServiceMapper.class);
	public AddPayAlertDetailsSchedulePopup() {
		 initialize();
	}
	/**
	 * The layout must be built before populateTable runs, because populateTable calls
	 * enableButtons and uses addBtn, and those buttons are created only by getSubPanel and
	 * getBottomButtonsPnl.
	 */
	private void initialize() {
		 setLayout(new GridLayout());
	        // On a second call, through initializeAndLayoutComponents, building is skipped and the
	        // existing panel is only re-added, the reset baseline recaptured and the table
	        // repopulated.
	        if (mainPanel == null) {
	            mainPanel = new SBPanel();
	            mainPanel.setLayout(new GridBagLayout());
	            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
	            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(getSubPanel());
	            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(1).add(getPayAlertsTable());
	            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0).add(getBottomButtonsPnl());
	        }
	        add(mainPanel);
	        // At construction the list is still null here, so reset only has something to restore
	        // when a list was set before initializeAndLayoutComponents.
	        originalPayAlertDetailsList = payAlertDetailsList;
	        populateTable();
	}
	
	/**
	 * Save sits at the left and reset and cancel at the right; the empty panel in column 1 takes
	 * all spare width (weightX 1) and pushes the two groups apart.
	 */
	protected SBPanel getBottomButtonsPnl() {
        if (buttonResetCancelPnl == null) {
        	buttonResetCancelPnl = new SBPanel();
            buttonResetCancelPnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonResetCancelPnl);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(0).weightY(0).add(getSaveBtn());
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(new SBPanel());
            helper.x(2).y(0).anchorNE().fillHoriz().weightX(0).weightY(0).add(getResetBtn());
            helper.x(3).y(0).anchorNE().fillHoriz().weightX(0).weightY(0).add(getCancelBtn());
        }
        return buttonResetCancelPnl;
    }
	
    /**
     * Converts payAlertDetailsList into table rows numbered 1..n in list order, so ids close up
     * again after a delete. Codes E, S and F (any case) become localized labels and any other code
     * gives an empty cell. Notify "Y" becomes "true", any other non-null value "false" and null an
     * empty cell. A null title or address becomes "". A null list just clears the table.
     */
    private void populateTable() {
        if (payAlertDetailsList != null) {
            List<AlertDetailsTO> payALertsListTO = payAlertDetailsList.getAlertDetailsList();
            ArrayList<Data> dataList = new ArrayList<>();
            AlertDetailsTO tcTO = null;
            int integer = 1;
            // integer advances together with the iterator, so PayAlertId equals the 1-based
            // position of the row.
            for (Iterator iterator = payALertsListTO.iterator(); iterator.hasNext(); integer++) {
                Data data = new DataImpl();
                tcTO = (AlertDetailsTO)iterator.next();
                String alertType = "";
                if (tcTO.getAlertType() != null) {
                    if (tcTO.getAlertType().equalsIgnoreCase("E")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
                    } else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
                    } else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
                    }
                }
                data.addValue("PayAlertId", String.valueOf(integer));
                data.addValue("AlertType", alertType);
                String notify = "";
                if (tcTO.getNotify() != null) {
                    if (tcTO.getNotify().equalsIgnoreCase("Y")) {
                        notify = "true";
                    } else {
                        notify = "false";
                    }
                }
                data.addValue("Notify", notify);
                data.addValue("TitleAndName", tcTO.getTitleAndName() != null ? tcTO.getTitleAndName() : "");
                data.addValue("EmailOrNumber", tcTO.getEmailOrNumber() != null ? tcTO.getEmailOrNumber() : "");
                dataList.add(data);
            }

            // After the loop tcTO holds the last element of the list, and the combo renderer is
            // built from a mapped copy of it.
            PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(DozerMapper.map(
                            tcTO, AlertDetailsTO.class)
            );
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
            // Remove and save are turned on whenever a list is present, even an empty one. Add is
            // only ever turned off here, at exactly five rows, so callers such as
            // deleteRowFromTable turn it back on afterwards.
            enableButtons(true);
            if (payALertsListTO.size() == 5) {
                addBtn.setEnabled(false);
            }
        } else {
            ArrayList<Data> dataList = new ArrayList<>();
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
        }
    }

    
    /**
     * Same conversion as populateTable, but it reads the reset baseline and leaves the add button
     * to reset, which sets it from the baseline size.
     */
    private void rePopulateTableForResetting() {
        if (originalPayAlertDetailsList != null) {
            List<AlertDetailsTO> payALertsListTO = originalPayAlertDetailsList.getAlertDetailsList();
            ArrayList<Data> dataList = new ArrayList<>();
            AlertDetailsTO tcTO = null;
            int integer = 1;
            for (Iterator iterator = payALertsListTO.iterator(); iterator.hasNext(); integer++) {
                Data data = new DataImpl();
                tcTO = (AlertDetailsTO)iterator.next();
                String alertType = "";
                if (tcTO.getAlertType() != null) {
                    if (tcTO.getAlertType().equalsIgnoreCase("E")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
                    } else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
                    } else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
                    }
                }
                data.addValue("PayAlertId", String.valueOf(integer));
                data.addValue("AlertType", alertType);
                String notify = "";
                if (tcTO.getNotify() != null) {
                    if (tcTO.getNotify().equalsIgnoreCase("Y")) {
                        notify = "true";
                    } else {
                        notify = "false";
                    }
                }
                data.addValue("Notify", notify);
                data.addValue("TitleAndName", tcTO.getTitleAndName() != null ? tcTO.getTitleAndName() : "");
                data.addValue("EmailOrNumber", tcTO.getEmailOrNumber() != null ? tcTO.getEmailOrNumber() : "");
                dataList.add(data);
            }

            PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(DozerMapper.map(
                            tcTO, AlertDetailsTO.class)
            );
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
            enableButtons(true);
        } else {
            ArrayList<Data> dataList = new ArrayList<>();
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
        }
    }

    
	/**
	 * Add is left out because its state depends on how many rows exist, not on whether any exist.
	 */
	private void enableButtons(boolean flag) {
		removeBtn.setEnabled(flag);
        saveBtn.setEnabled(flag);
	}
	/**
	 * Top bar with add, remove, the bulk-notify checkbox and the note panel in one row. Add gets a
	 * small width weight (.15) and the others 1.3 each, which spreads the later items across the
	 * bar.
	 */
	public SBPanel getSubPanel() {
		 if (buttonSubPanel == null) {
	            buttonSubPanel = new SBPanel();
	            buttonSubPanel.setLayout(new GridBagLayout());
	            FluentGridBagHelper helper = new FluentGridBagHelper(buttonSubPanel);
	            helper.x(0).y(0).anchorNW().fillNone().weightX(.15f).weightY(0).insets(5, 0, 5, 0)
                .addSimpleField("addReferenceButton", this.getAddBtn(), false, FillBehavior.NONE, null);
	            helper.x(1).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0).insets(5, 0, 5, 0)
	            .addSimpleField("removeReferenceButton", this.getRemoveBtn(), false, FillBehavior.NONE, null);
	            helper.x(2).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0).insets(5, 0, 5, 0)
	            .addSimpleField("payAlertCheckBox",this.getPayAlertCheckBox(), false, FillBehavior.NONE, null);
	            helper.x(3).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0).insets(5, 0, 5, 0)
	            .addSimpleField("notePnl",this.getNotePnl(), false, FillBehavior.NONE, null);
		 }
		 return buttonSubPanel;
	}
	
	/**
	 * A filler label with weightx 1 in column 0 takes all spare width, so the bold note label and
	 * the editable-column legend stay at the right edge.
	 */
	public SBPanel getNotePnl() {
        if (notePnl == null) {
            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());
        
            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            notePnl.add(new SBLabel(), gcFiller);
            
            GridBagConstraints gcNoteLbl =
                            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            lblNote = new SBI18NLabel("INInote");
            Font font = lblNote.getFont();
            lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
            notePnl.add(lblNote, gcNoteLbl);
            
            GridBagConstraints gcLblEditableCol =
                            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            notePnl.add(getLblEditableCol(), gcLblEditableCol);
        }
        return notePnl;
    }

    
    private SBI18NEditableColLabel getLblEditableCol() {
        if (lblEditableCol == null) {
            lblEditableCol = new SBI18NEditableColLabel();
        }
        return lblEditableCol;
    }
	
	/**
	 * Lays save, reset and cancel in one row with growing left insets. These are the same button
	 * instances that getBottomButtonsPnl adds, and a Swing component has only one parent, so
	 * building both panels leaves the buttons in whichever was built last.
	 */
	public SBPanel getBtnPanel() {
		 if (buttonsPanel == null) {
	            buttonsPanel = new SBPanel();
	            buttonsPanel.setLayout(new GridBagLayout());
	            FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
	            helper.x(0).y(0).anchorNW().fillNone().weightX(0).weightY(0).insets(5, 0, 5, 0).
	            addSimpleField("saveButton", this.getSaveBtn(), false, FillBehavior.NONE, null);
	            
	            helper.x(1).y(0).insets(5, 10, 5, 2).anchorNW().weightX(0).weightY(0).addSimpleField("reset",
	                   this.getResetBtn(), false, FillBehavior.NONE, null);
	            
	            helper.x(2).y(0).insets(5, 15, 5, 2).anchorNE().weightX(0).weightY(0).addSimpleField("cancel",
	            		this.getCancelBtn(), false, FillBehavior.NONE, null);
		 }
		 return buttonsPanel;
	}
	/**
	 * Clears any shown message before adding, so an earlier validation error does not stay on
	 * screen.
	 */
	private SBI18NButton getAddBtn() {
        if (addBtn == null) {
        	addBtn = new SBI18NButton("PAY_INIaddAlertType");
        	addBtn.setPreferredSize(new Dimension(80,22));
        	addBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    resetMessage();
                    addNewRowToTable();
                }
            });
        }
        return addBtn;
    }
	
	/**
	 * Starts disabled and is turned on by enableButtons once rows are loaded or added.
	 */
	private SBI18NButton getRemoveBtn() {
        if (removeBtn == null) {
        	removeBtn = new SBI18NButton("PAY_INIremoveMandate");
        	removeBtn.setPreferredSize(new Dimension(80,22));
        	removeBtn.setEnabled(false);
        	removeBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    resetMessage();
                    // -1 means no row is selected. The dialog's first option (index 0, proceed)
                    // deletes; any other choice, or closing the dialog, keeps the row.
                    int selectedRow = getPayAlertsTable().getSBTable3().getSelectedRow();
                    if (selectedRow != -1) {
                        String[] options = { "INIproceed", "INIcancel" };
                        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremoved", "INIwarning",
                                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                        if (returnValue == 0) {
                            deleteRowFromTable();
                        }
                    } else {
                        showErrorMessage("PAY_ERRpayalertrownotselected");
                    }
                }
            });
        }
        return removeBtn;
    }

	/**
	 * Wraps one message key in an error SBMessage and hands it to the inherited setMessage,
	 * replacing the message currently shown.
	 */
	public void showErrorMessage(String iniMessage) {
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }
	
	/**
	 * Only ticking the box does anything. Option 0 (proceed) sets Notify to "false" on every row,
	 * option 1 (cancel) unticks the box again, and any other result leaves the box ticked with the
	 * rows unchanged. Unticking the box leaves the rows as they are.
	 */
	public SBCheckbox getPayAlertCheckBox(){
		if(payAlertCheckBox==null){
			payAlertCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIcheckBoxMsg"));
			payAlertCheckBox.addActionListener(new ActionListener() { 
				  public void actionPerformed(ActionEvent actionEvent) {
					  if(payAlertCheckBox.isSelected()){
		                    String[] options = { "INIproceed", "INIcancel" };
		                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsDisabled", "INIwarning",
		                                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, options);
		                    if (returnValue == 0) {
		                        uncheckNotifyCheckBox("false");
		                    } 
		                    if (returnValue == 1) {
		                    	payAlertCheckBox.setSelected(false);
		                    }
					  }
				  }
					  
				});
		}
		   return payAlertCheckBox;
	}
	
	/**
	 * Writes the flag into the Notify value of each row object from the model, then passes the
	 * same list back to setData so the table redraws; an empty table stays empty.
	 */
	protected void uncheckNotifyCheckBox(String flag) {
		 List<Data> dataValue =  new ArrayList<>();
		 SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
		 dataValue = model.getData();
		 for (int i = 0; i < dataValue.size(); i++) {
			 dataValue.get(i).addValue("Notify", flag);
		 }
		 getPayAlertsTable().getSBAbstractTable3().setData(dataValue);
	}
	
	/**
	 * Its action key "SavePayAlert" is the one notifyAction and validateScreen react to; it stays
	 * disabled until rows are loaded or added.
	 */
	private SBNavButton getSaveBtn() {
        if (saveBtn == null) {
        	saveBtn = new SBNavButton("SavePayAlert", "INIsave");
        	saveBtn.setPreferredSize(new Dimension(80, 22));
        	saveBtn.setEnabled(false);
        }
        return saveBtn;
    }
	
	public SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(80, 22));
            resetBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = { "INIreset", "INIcancel" };
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    // Only the first option (index 0, reset) restores the baseline, and the
                    // message is cleared before that.
                    if (returnValue == 0) {
                        resetMessage();
                        reset();
                    }
                }
            });
        }
        return resetBtn;
    }
	
	private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
        	// Navigation key "Close"; unlike save it is always enabled.
        	cancelBtn = new SBNavButton("Close", "INIcancel");
        	cancelBtn.setPreferredSize(new Dimension(80, 22));
        	cancelBtn.setEnabled(true);
        }
        return cancelBtn;
    }
	
	/**
	 * Columns come from the XML definition loaded as a classpath resource through the context
	 * class loader; the table is created on first call and cached.
	 */
	public SBScrollableTable3 getPayAlertsTable() {
        if (addRemoveTable == null) {
            SBTable3 table = new SBTable3(Thread.currentThread()
                            .getContextClassLoader()
                            .getResourceAsStream("pay_AddPayAlertDetailsPopupTable.xml")) {
                public String getToolTipText(MouseEvent toolTip) {
                    String tip = null;
                    Point point = toolTip.getPoint();
                    int rowIndex = rowAtPoint(point);
                    int colIndex = columnAtPoint(point);
                    int realColumnIndex = convertColumnIndexToModel(colIndex);

                // A hint is given only for the EmailOrNumber column, reading the alert type from
                // view column 1. Email rows and null cells get no tooltip (tip stays null). A type
                // equal to "SMS" in any case gets the mobile hint, and every other type, including
                // an empty cell, gets the fax hint. Other columns use the default tooltip.
                if (realColumnIndex == addRemoveTable.getSBTable3().getTableModel().getColumnDefinitionIndex("EmailOrNumber")) {
                        if (getValueAt(rowIndex, colIndex) != null) {
                            String alertType = (String)getValueAt(rowIndex, 1);
                            if (alertType != null) {
                                if (!alertType.equalsIgnoreCase(EMAIL)) {
                                    if (alertType.equalsIgnoreCase("SMS")) {
                                        tip = "No leading 0 nor + allowed in the mobile phone number";
                                    } else {
                                        tip = "No leading 0 nor + allowed in the fax number";
                                    }
                                }
                            }
                        }
                    } else {
                        tip = super.getToolTipText(toolTip);
                    }
                    return tip;
                }
            };
            addRemoveTable = new SBScrollableTable3(table);
        }
        return addRemoveTable;
    }
	 
	 /**
	  * Appends one row when fewer than five exist. The new id is the last row's id plus one, so a
	  * last id of "3" gives 4; a last id of "5" gives 0, and an empty table gives 1. The row
	  * starts with the default alert type, Notify "false" and empty text fields.
	  */
	 public void addNewRowToTable() {
	        getPayAlertsTable().getSBAbstractTable3();
	        List<String> myList = new ArrayList<String>();

	        // The combo offers these literal strings and replaces whatever provider populateTable
	        // installed, so the default computed next comes from this list.
	        myList.add("EMAIL");
	        myList.add("SMS");
	        myList.add("FAX");
	        
	        ArrayList<Data> dataList = new ArrayList<>();
	        putComboRenderer(myList);
	        String defaultComboBox = getDefaultComboBoxValue();
	        // Read before the insert, so a count of 4 means this insert makes the fifth row and
	        // add is then disabled.
	        int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
	        int alertId = 1;
	        if (rowCount > 0) {
	            Data rowData = getPayAlertsTable().getSBTable3().getDataForRow(rowCount - 1);
	            String payAlertId = rowData.getValue("PayAlertId");
	            if ("5".equals(payAlertId)) {
	                alertId = 0;
	            } else {
	                alertId = Integer.parseInt(payAlertId) + 1;
	            }
	        }
	        if (rowCount < 5) {
	            Data oneRow = new DataImpl();
	            oneRow.addValue("PayAlertId", String.valueOf(alertId));
	            oneRow.addValue("AlertType", defaultComboBox);
	            oneRow.addValue("Notify", "false");
	            oneRow.addValue("TitleAndName", "");
	            oneRow.addValue("EmailOrNumber", "");
	            dataList.add(oneRow);
	            getPayAlertsTable().getSBTable3().insertData(dataList);
	            enableButtons(true);
	            if (rowCount == 4) {
	                addBtn.setEnabled(false);
	                        }
	        }
	    }
	 
	 /**
	  * Installs a new provider on each call; getDefaultComboBoxValue requires it to be a
	  * PayAlertsTypeComboRenderer.
	  */
	 private void putComboRenderer(List<String> payAlertsTypeList) {
	        SBAbstractTable3 table = getPayAlertsTable().getSBAbstractTable3();
	        PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(payAlertsTypeList);
	        table.setComboRendererDataProvider(comboRenderer);
	    }
	 
	 /**
	  * Asks the provider for row 0's AlertType options. The default is the first option's display
	  * text, switched to "EMAIL" when any option shows exactly that text: options SMS, EMAIL, FAX
	  * give EMAIL, and SMS, FAX give SMS. A null or empty option list gives "", and any other
	  * provider type throws IllegalStateException.
	  */
	 private String getDefaultComboBoxValue() {
	        String defaultComboValue;
	        SBAbstractTable3 table = getPayAlertsTable().getSBAbstractTable3();
	        if (!(table.getComboRendererDataProvider() instanceof PayAlertsTypeComboRenderer)) {
	            throw new IllegalStateException("PayAlertsTypeComboRenderer was expected. Current type: " +
	                            table.getComboRendererDataProvider().getClass().getName());
	        } else {
	            List<ValueDisplayTextTO> valueDisplayList = table.getComboRendererDataProvider().get(0, "AlertType", null, table);
	            defaultComboValue = "";
	            if (valueDisplayList != null && !valueDisplayList.isEmpty()) {
	                defaultComboValue = valueDisplayList.get(0).getDisplayText();
	                Iterator iterator = valueDisplayList.iterator();

	                while (iterator.hasNext()) {
	                    ValueDisplayTextTO valueDisplayTextTO = (ValueDisplayTextTO)iterator.next();
	                    if ("EMAIL".equals(valueDisplayTextTO.getDisplayText())) {
	                        defaultComboValue = "EMAIL";
	                        break;
	                    }
	                }
	            }
	            return defaultComboValue;
	        }
	    }
	 
	 /**
	  * Removes the selected rows, then passes the remaining rows through savePayAlertDetailsList,
	  * the service mapper and setPayAlertDetailsList. It then repopulates so ids are renumbered:
	  * deleting row 2 of ids 1..4 leaves ids 1..3.
	  */
	 public void deleteRowFromTable() {
		int rowCount;
	    if (getPayAlertsTable().getSBTable3().getRowCount() > 0) {
	      getPayAlertsTable().getSBTable3().removeSelectedRows();          	 
	      setPayAlertDetailsList(ALERTDETAILS_SERVICE_MAPPER.map(savePayAlertDetailsList()));
	      populateTable();
	    }
	    rowCount = getPayAlertsTable().getSBTable3().getRowCount();
	    // With no rows left, remove is disabled but save is turned back on, so an empty list can
	    // still be saved.
	    if (rowCount == 0) {
	         enableButtons(false);
	         saveBtn.setEnabled(true);
	     }

	     // Any count under five turns add back on, undoing the disable applied at five rows.
	     if (rowCount < 5) {
	       addBtn.setEnabled(true);
	      }
	  }
	 
	 /**
	  * All four size hints are fixed at 200 by 22 so layout managers neither stretch nor shrink
	  * the field.
	  */
	 public SBTextField getTitleNametxt() {
	        if (titleNametxt == null) {
	        	titleNametxt = new SBTextField("TitleName");
	        	titleNametxt.setPreferredSize(new Dimension(200, 22));
	        	titleNametxt.setSize(new Dimension(200, 22));
	        	titleNametxt.setMinimumSize(new Dimension(200, 22));
	        	titleNametxt.setMaximumSize(new Dimension(200, 22));
	        }
	        return titleNametxt;
	    }
	 
	 /**
	  * Same fixed 200 by 22 sizing as the title field.
	  */
	 public SBTextField getEmailIdtxt() {
	        if (emailtxt == null) {
	            emailtxt = new SBTextField("EmailId");
	            emailtxt.setPreferredSize(new Dimension(200, 22));
	            emailtxt.setSize(new Dimension(200, 22));
	            emailtxt.setMinimumSize(new Dimension(200, 22));
	            emailtxt.setMaximumSize(new Dimension(200, 22));
	        }
	        return emailtxt;
	    }
	 
	 /**
	  * Framework entry point that reruns initialize; a list set through setPayAlertDetailsList
	  * before this call is shown and becomes the reset baseline.
	  */
	 public void initializeAndLayoutComponents() {
	        initialize();
	 }

	    /**
	     * Nothing is fetched here; the list is supplied through setPayAlertDetailsList instead.
	     */
	    @Override
	    public Object fetchInitializationData() {
	        return null;
	    }
	    /**
	     * The argument is ignored. Each call registers one more listener that sets tableChanged on
	     * any model change. addRemoveTable is read directly, so getPayAlertsTable must already
	     * have run, which initialize ensures.
	     */
	    public void setInitializationDataOnScreen(Object dataFromFetch) {
	    	tableModelListener = new TableModelListener() {			
				    @Override
					public void tableChanged(TableModelEvent tblMdlevnt) { 
						tableChanged = true;
					}
				};
			addRemoveTable.getSBTable3().getTableModel().addTableModelListener(tableModelListener);
      }
       
       /**
        * Only "SavePayAlert" (any case) is handled. When the table has changed and has rows, a
        * one-button warning is shown with the glass pane deactivated while it is open and
        * reactivated afterwards. In every case the table contents are then stored as
        * payAlertDetailsList.
        */
       public void notifyAction(String actionKey) {
    	   if(actionKey.equalsIgnoreCase("SavePayAlert")){
    		   int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
    		   if(tableChanged && rowCount > 0 ){
    			   FlowFactory.getInstance().getFlowController().deactivateGlasspane();
    			   SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsModifiedPayments", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[]{"INIok"});
    			   FlowFactory.getInstance().getFlowController().activateGlasspane();
	           }
    		   setPayAlertDetailsList(ALERTDETAILS_SERVICE_MAPPER.map(savePayAlertDetailsList()));
    	   }        
       }
       
        /**
         * Reloads rows from the baseline. With no baseline, remove and save are disabled. Add ends
         * up disabled only when the baseline holds exactly five alerts and is enabled otherwise.
         */
        public void reset() {
        	rePopulateTableForResetting();
        	if(originalPayAlertDetailsList == null){
                addBtn.setEnabled(true);
        		enableButtons(false);
        	}
        	if(originalPayAlertDetailsList != null && originalPayAlertDetailsList.getAlertDetailsList() != null && originalPayAlertDetailsList.getAlertDetailsList().size() == 5){
        		addBtn.setEnabled(false);
        	}else {
        		addBtn.setEnabled(true);
        	}
       }
        
        /**
         * Returns true at once for any action other than "SavePayAlert". For save it checks every
         * row, collects all errors, shows them together and returns false if there is at least
         * one.
         */
        public boolean validateScreen(String action) {
        	resetMessage();
        	if(action.equalsIgnoreCase("SavePayAlert")){
        		ArrayList<SBMessage> errorMessages = new ArrayList<>();
        		List<Data> dataValue =  new ArrayList<>();
       		 	SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
       		 	dataValue = model.getData();
       		 	List<String> addressOrNumberList =  new ArrayList<>();
       		 	
       		 	for(int i = 0; i<dataValue.size(); i++){
       		 		String alertType = dataValue.get(i).getValue("AlertType");
       		 		String notify = dataValue.get(i).getValue("Notify");
       		 		String titleAndName = dataValue.get(i).getValue("TitleAndName");
       		 		String addressOrNumber = dataValue.get(i).getValue("EmailOrNumber");
       		 		errorIsSet = false;
       		 	        String alertId = String.valueOf(i + 1); // the i value starts with 0 not 1
       		 		// Type, address and title are mandatory only for rows whose Notify is ticked.
       		 		if("true".equalsIgnoreCase(notify)){
       		 			if(alertType == null || alertType.isEmpty()){
                            String[] params = {alertId, Internationalizer.getInstance().retrieveValue("PAY_INIalertType")};
       		 				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatoryColumn", params));
       		 			}
       		 			
       		 			if(addressOrNumber == null || addressOrNumber.isEmpty()){
       		 				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_WRNaddemailcellphonenumber"));
       		 			}
       		 			
       		 			if(titleAndName == null || titleAndName.isEmpty()){
       		 			    String[] params = {alertId, Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName")};
       		 				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnopayalerttitleandname", params));
       		 			}
       		 		}
       				// Type checks compare against the localized labels and run whether or not
       				// Notify is ticked, but only on a non-empty address; a type matching none of
       				// the three labels skips them.
       				if(alertType != null){
       					if (alertType.equalsIgnoreCase(EMAIL)) {
       						if(addressOrNumber != null && !addressOrNumber.isEmpty()){
       							errorMessages = validateEmail(errorMessages, addressOrNumber, alertType, alertId);
       						}
       					} else if(alertType.equalsIgnoreCase(SMS) || alertType.equalsIgnoreCase(FAX)){
       						if(addressOrNumber != null && !addressOrNumber.isEmpty()){
       							errorMessages = validateMobileOrFaxNumber(errorMessages, addressOrNumber, alertType, alertId);
       						}
       					} 
       				}	
       				
       				// A title longer than 30 characters is an error for every row, ticked or not.
       				if(titleAndName.length() > MAX_CHAR_TITLE_AND_NAME){
       					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrecttitlenamelength", new String[]{alertId}));
       				}
       				
       				// Each row adds exactly one entry to addressOrNumberList, through
       				// checkForDuplicates or the else branch, so list index j is row j+1. Rows
       				// whose value was of the wrong kind are recorded but not compared.
       				if(addressOrNumber != null && !addressOrNumber.isEmpty() && !errorIsSet){
       					errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addressOrNumber, alertType);
       				}else {
       			    	addressOrNumberList.add(addressOrNumber);
       				}	
       		 	}if(errorMessages.size() > 0){
       					setMessages(errorMessages);
       					return false;
       		 	 }else {
       		    return true;
       		 	  }
          	 }
        	     return true;
        }
        
        /**
         * Length is checked first: a value outside 4..64 gives a length error and sets errorIsSet.
         * Within range, a nonzero result from isValidEmailAddress counts as invalid. If the text
         * then passes the phone check, the message reports the wrong type and sets errorIsSet.
         * Otherwise a plain invalid-email message is added and errorIsSet stays false, so the
         * duplicate check still runs.
         */
        private ArrayList<SBMessage> validateEmail(ArrayList<SBMessage> errorMessages,String addressOrNumber, String alertType, String alertId){
        	int validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
			if((addressOrNumber.length() < MIN_CHAR_FOR_ADDRESS || addressOrNumber.length() > MAX_CHAR_FOR_ADDRESS) && addressOrNumber != null && !addressOrNumber.isEmpty()){
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrectemailaddresslength", new String[]{alertId}));
				errorIsSet= true;
			}else {
				if(validEmail !=0){
					boolean isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
					if(isValidNumber){
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrectpayalerttitleandname", new String[]{alertId, alertType}));
						errorIsSet= true;
					}else {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidEmailaddressforPayalerts", new String[]{alertId}));
					}
					
				}
			}
        	return errorMessages;
        }
        /**
         * A length outside 9..15 gives the length message without setting errorIsSet; "12345",
         * with 5 characters, is one such case. Within range, a value that fails the phone check
         * but passes the email check (result 0) is reported as the wrong type and sets errorIsSet.
         * A value failing both checks gets the invalid-number message, filled with the localized
         * mobile label for SMS or the lowercased fax label otherwise.
         */
        private ArrayList<SBMessage> validateMobileOrFaxNumber(ArrayList<SBMessage> errorMessages,String addressOrNumber, String alertType, String alertId){
        	boolean isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
			if((addressOrNumber.length() < MIN_CHAR_FOR_FAX_SMS || addressOrNumber.length() > MAX_CHAR_FOR_FAX_SMS) && addressOrNumber != null && !addressOrNumber.isEmpty()){
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmobilephonenumber", new String[]{alertId}));
		    }else {
		    	if(!isValidNumber){
		    		int validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
		    		if(validEmail == 0){
		    			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrectpayalerttitleandname", new String[]{alertId, alertType}));
			    		errorIsSet= true;
		    		}else {
		    			if (alertType.equalsIgnoreCase(SMS)) {
		    				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidmobilePhonenumber", new String[]{Internationalizer.getInstance().retrieveValue("PAY_INImoble"), alertId }));
		    			}else {
		    				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidmobilePhonenumber", new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(), alertId }));
		    			}
		    		}
		    		
		    	} 
		    }
        	return errorMessages;
        }
        
        public ArrayList<SBMessage> checkForDuplicates(List<String> addressOrNumberList, ArrayList<SBMessage> errorMessages, String addressOrNumber, String alertType){
        	int j = 0;
        	if(addressOrNumberList.size() < 1){
        		addressOrNumberList.add(addressOrNumber);
			}else  if(addressOrNumberList.size() >= 1){
				while (j < addressOrNumberList.size()) {
					if (addressOrNumber.equalsIgnoreCase(addressOrNumberList.get(j))) {
						if (alertType.equalsIgnoreCase(EMAIL)) {
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpayalertduplicatedemail", new String[]{addressOrNumber, String.valueOf(j + 1)}));
						} else if (alertType.equalsIgnoreCase(SMS)) {
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpayalertduplicatedfaxmobilenumber", new String[]{Internationalizer.getInstance().retrieveValue("PAY_INImoble"), addressOrNumber, String.valueOf(j + 1)}));
						} else {
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpayalertduplicatedfaxmobilenumber", new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(), addressOrNumber, String.valueOf(j + 1)}));
						}
						break;
					}
					j++;
				}addressOrNumberList.add(addressOrNumber);
			}
			return errorMessages;
        }
        
        public AlertDetailsListTO getPayAlertDetailsList() {
            return payAlertDetailsList;
        }

        /**
         * Accepts either the client list TO, stored as is, or the instruction service's list TO,
         * converted through the service mapper; any other non-null type fails the cast with
         * ClassCastException.
         */
        public void setPayAlertDetailsList(Object obj) {
        if (obj instanceof AlertDetailsListTO) {
            payAlertDetailsList = (AlertDetailsListTO)obj;
        } else {
            payAlertDetailsList = ALERTDETAILS_SERVICE_MAPPER.map((za.co.sb.payments.instructionservice.to.AlertDetailsListTO)obj);
        }
    }
       
        /**
         * Builds a fresh list TO from the table model, one TO per row in table order, without
         * changing payAlertDetailsList. Localized labels map back to E, S or F; Notify "true" or
         * "false" maps to Y or N, and other values leave the field unset. Title and address are
         * copied when non-null.
         */
        public AlertDetailsListTO savePayAlertDetailsList() {
        	List<Data> dataValue =  new ArrayList<Data>();
       		SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
       		dataValue = model.getData();
       		AlertDetailsListTO payAlertDetailsListTO = new AlertDetailsListTO();
       		for (int i = 0; i <dataValue.size(); i++) {
       			payAlertDetailsTO = new AlertDetailsTO();     
       			if(dataValue.get(i).getValue("AlertType") != null){
       				if(dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(EMAIL)){
       					payAlertDetailsTO.setAlertType("E");
       				}else if (dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(SMS)) {
       					payAlertDetailsTO.setAlertType("S");
					}else if (dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(FAX)) {
       					payAlertDetailsTO.setAlertType("F");
					} 
       			}if(dataValue.get(i).getValue("Notify") != null){
       				if(dataValue.get(i).getValue("Notify").toString().equalsIgnoreCase("true")){
       					payAlertDetailsTO.setNotify("Y");
       				}else if (dataValue.get(i).getValue("Notify").toString().equalsIgnoreCase("false")) {
       					payAlertDetailsTO.setNotify("N");
					} 
       			}if(dataValue.get(i).getValue("TitleAndName") != null){
       				payAlertDetailsTO.setTitleAndName(dataValue.get(i).getValue("TitleAndName"));
       			}if(dataValue.get(i).getValue("EmailOrNumber") != null){
       				payAlertDetailsTO.setEmailOrNumber(dataValue.get(i).getValue("EmailOrNumber"));
       			}payAlertDetailsListTO.addPayAlertDetails(payAlertDetailsTO);
       		}return payAlertDetailsListTO;
        }
}
