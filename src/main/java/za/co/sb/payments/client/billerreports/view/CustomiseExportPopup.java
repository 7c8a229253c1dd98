/*
 * Shows one checkbox per biller-transaction export field and, on Save, turns the ticked boxes into
 * the export selection. initializeAndLayoutComponents builds the panels lazily: building the
 * checkbox panel creates the checkbox map, and the button panel adds Save, Reset and Cancel. Reset
 * leaves only the mandatory boxes ticked. When notifyAction receives "Save", prepareSelectedFields
 * rewrites each field constant's enabled flag from its box, gathers the ticked fields into
 * selectedFields and raises the channel, tender-type and sort-code flags for matching field names.
 * Because the enabled flags sit on the enum constants, a checkbox map built later starts from this
 * choice.
 */
package za.co.sb.payments.client.billerreports.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.common.utils.billertransaction.export.ExportFieldBillerTransaction;

public class CustomiseExportPopup extends SBPanel
       implements ScreenComponent {

	   private SBPanel mainPanel;
	   private SBPanel checkboxPanel;
	   private SBPanel buttonPanel;
	   /**
	    * Keyed by every export field constant and filled only when the checkbox panel is first
	    * built, so reset and Save need initializeAndLayoutComponents to have run or they fail on a
	    * null map.
	    */
	   private Map<ExportFieldBillerTransaction, SBI18NCheckbox> checkboxes;
	   private SBNavButton saveBtn;
	   private SBI18NButton resetBtn;
	   private SBNavButton cancelBtn;
	   /**
	    * Compared ignoring case with each ticked field's name in prepareSelectedFields.
	    */
	   private String SORTCODE = "SORTCODE";
	   private String CHANNEL = "CHANNEL";
	   private String TENDERTYPE ="TENDERTYPE";
	   /**
	    * Raised to true by prepareSelectedFields when the matching field is ticked at Save; that
	    * method never lowers them, only the setters do.
	    */
	   private boolean channel = false;
	   private boolean tenderType = false;
	   private boolean sortcode = false;
	   
	   // Holds the set of selected fields
	   private EnumSet<ExportFieldBillerTransaction> selectedFields;
	   
	   /**
	    * Creates and lays out all of the components on the panel
	    *
	    * @return main Panel
	    */
	   private SBPanel getMainPanel() {

	      // Built once; later calls return the same panel, so the child panels and their listeners
	      // are not created twice.
	      if (mainPanel == null) {

	         mainPanel = new SBPanel(new GridBagLayout());
	         // The checkbox area takes all spare width and height (weights 1.0, fill BOTH), while
	         // the button row below only stretches sideways because its weighty is 0.
	         mainPanel.add(getCheckboxPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	               GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
	         mainPanel.add(getButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	               GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	      }

	      return mainPanel;
	   }

	   /**
	    * Returns a panel with check boxes for all fields
	    *
	    * @return checkboxPanel
	    */
	   private SBPanel getCheckboxPanel() {

	      if (checkboxPanel == null) {

	         checkboxPanel = new SBPanel(new GridBagLayout());
	         checkboxPanel.setBorder(new SBI18NTitledBorder(
	               BorderFactory.createEtchedBorder(), "PAY_INIcolumnsVisibileInvisible"));

	         // Add all components to the panel
	         checkboxes = initCheckboxes();
	         // The map holds one entry per enum constant, so count equals the number of constants
	         // and the inctr < count guard is true on every pass; each checkbox gets its own row
	         // in declaration order, e.g. the third constant goes to gridy 2.
	         int count = checkboxes.size();
	         int inctr = 0;
	         for (ExportFieldBillerTransaction field : ExportFieldBillerTransaction.values()) {

	        	 if (inctr < count){
	        	 GridBagConstraints grdBagConstrnts = new GridBagConstraints();
	        	 grdBagConstrnts.gridx = 0;
	        	 grdBagConstrnts.gridy = inctr;
	        	 grdBagConstrnts.gridwidth = 1;
	        	 grdBagConstrnts.gridheight = 1;
	        	 grdBagConstrnts.weightx = 1;
	        	 grdBagConstrnts.weighty = 0;
	        	 grdBagConstrnts.anchor = GridBagConstraints.CENTER;
	        	 grdBagConstrnts.fill = GridBagConstraints.HORIZONTAL;
	        	 grdBagConstrnts.insets = new Insets(2, 2, 0, 0);
	        	 grdBagConstrnts.ipadx = 0;
	        	 grdBagConstrnts.ipady = 0;
	        	 checkboxPanel.add(checkboxes.get(field), grdBagConstrnts);
	        	 inctr++;
	        	 }
	         }
	      }

	      return checkboxPanel;
	   }

	   /**
	    * Returns a map with key = Field Enum and value = SBCheckBox
	    *
	    * @return checkboxes
	    */
	   private Map<ExportFieldBillerTransaction, SBI18NCheckbox> initCheckboxes() {

	      // EnumMap keeps its keys in the enum's declaration order; the loop puts one checkbox for
	      // each constant.
	      Map<ExportFieldBillerTransaction, SBI18NCheckbox> result = new EnumMap<>(ExportFieldBillerTransaction.class);
	      for (ExportFieldBillerTransaction field : ExportFieldBillerTransaction.values()) {

	    	  SBI18NCheckbox sbChkBox = new SBI18NCheckbox(field.getKey());
	    			  // Mandatory wins over the enabled flag: a mandatory field is always shown
	    			  // ticked and disabled so it cannot be unticked, and any other field starts
	    			  // ticked only if its enabled flag is set.
	    			  if (field.isMandatory()) {
	            sbChkBox.setSelected(true);
	            sbChkBox.setEnabled(false);
	         }
	         else if (field.isEnabled()) {
	            sbChkBox.setSelected(true);
	         }

	         result.put(field, sbChkBox);
	      }

	      return result;
	   }

	   /**
	    * Returns a panel with custom buttons save, reset, and cancel
	    *
	    * @return buttonPanel
	    */
	   private SBPanel getButtonPanel() {

	      if (buttonPanel == null) {

	         // Two equal cells: Save sits left-aligned in the first, Reset and Cancel
	         // right-aligned in the second.
	         buttonPanel = new SBPanel(new GridLayout(1, 2));

	         SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
	         left.add(getSaveBtn());

	         SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
	         right.add(getResetBtn());
	         right.add(getCancelBtn());
	         
	         buttonPanel.add(left);
	         buttonPanel.add(right);
	      }

	      return buttonPanel;
	   }

	   /**
	    * Returns the SB Save Button
	    *
	    * @return saveBtn
	    */
	   private SBNavButton getSaveBtn() {

	      if (saveBtn == null) {

	         // notifyAction reacts to the action string "Save", the same first argument given
	         // here.
	         saveBtn = new SBNavButton("Save", "INIsave");
	      }

	      return saveBtn;
	   }

	   /**
	    * Returns the SB Reset Button
	    *
	    * @return resetBtn
	    */
	   private SBI18NButton getResetBtn() {

	      if (resetBtn == null) {

	         resetBtn = new SBI18NButton("INIreset");
	         // Reset only changes the boxes; selectedFields, the three flags and the enum's
	         // enabled state stay as they were until Save.
	         resetBtn.addActionListener(new ActionListener() {

	            @Override
	            public void actionPerformed(ActionEvent actionEvnt) {

	               resetCheckboxes();
	            }
	         });
	      }

	      return resetBtn;
	   }

	   /**
	    * Returns the SB Cancel Button
	    *
	    * @return cancelBtn
	    */
	   private SBNavButton getCancelBtn() {

	      if (cancelBtn == null) {

	         cancelBtn = new SBNavButton("GoBack", "INIcancel");
	      }

	      return cancelBtn;
	   }

	   /**
	    * Resets the Default selected check boxes
	    */
	   private void resetCheckboxes() {

	      for (ExportFieldBillerTransaction field : ExportFieldBillerTransaction.values()) {

	    	  SBI18NCheckbox sbChkBox = checkboxes.get(field);
	         // Mandatory boxes stay ticked (and still disabled) and every other box is unticked,
	         // regardless of the enabled flags that ticked them when the panel was built.
	         sbChkBox.setSelected(field.isMandatory());
	      }
	   }

	   /**
	    * Prepares the list of selected fields
	    */
	   private void prepareSelectedFields() {

	      // A new set on each Save, so a set passed in through setSelectedFields is replaced
	      // rather than changed.
	      selectedFields = EnumSet.noneOf(ExportFieldBillerTransaction.class);

	      for (ExportFieldBillerTransaction field : ExportFieldBillerTransaction.values()) {

	         // Clear enabled state
	         field.setEnabled(false);

	         SBI18NCheckbox sbChkBox = checkboxes.get(field);
	         if (sbChkBox.isSelected()) {

	            field.setEnabled(true);
	            // Names are matched ignoring case, so a field named "Channel" still raises
	            // channel.
	            if(field.getFieldName().equalsIgnoreCase(CHANNEL)){
	            	channel = true;
	            }
	            if(field.getFieldName().equalsIgnoreCase(TENDERTYPE)){
	            	tenderType = true;
	            }
	            if(field.getFieldName().equalsIgnoreCase(SORTCODE)){
	            	sortcode = true;
	            }
	            selectedFields.add(field);
	         }
	      }
	   }

	   /**
	    * Sets the selected fields
	    * @param fields
	    */
	   public void setSelectedFields(final EnumSet<ExportFieldBillerTransaction> fields) {

	      // Keeps the given set as is; the next Save replaces it with a fresh one.
	      this.selectedFields = fields;
	   }

	   /**
	    * Returns the selected fields
	    * @return selectedFields
	    */
	   public EnumSet<ExportFieldBillerTransaction> getSelectedFields() {

	      return selectedFields;
	   }

	   public void initializeAndLayoutComponents() {

		      setLayout(new BorderLayout());
		      add(getMainPanel(), BorderLayout.CENTER);
	   }

	   @Override
	   public Object fetchInitializationData() {

	      return null;
	   }

	   public void setInitializationDataOnScreen(Object objt) {

	   }

	   public void notifyAction(String action) {

		   // Any other action, such as "GoBack" from the cancel button, leaves the selection,
		   // flags and enum state untouched.
		   if("Save".equals(action)){
			  prepareSelectedFields();
		   }

	   }

	public boolean isChannel() {
		return channel;
	}

	public void setChannel(boolean channel) {
		this.channel = channel;
	}

	public boolean isTenderType() {
		return tenderType;
	}

	public void setTenderType(boolean tenderType) {
		this.tenderType = tenderType;
	}

	/**
	 * @return the sortcode
	 */
	public boolean isSortcode() {
		return sortcode;
	}

	/**
	 * @param sortcode the sortcode to set
	 */
	public void setSortcode(boolean sortcode) {
		this.sortcode = sortcode;
	}
	   
	   
}
