/*
 * Shows a billing-details box with an exempt-from-charges checkbox and a reason text area that is
 * enabled only while the box is ticked. prepareCRUDTO writes the checkbox as "Y" or "N" and the
 * trimmed reason into a BeneficiaryCRUDTO. validateScreenElements adds an error when the box is
 * ticked but no reason is given. reset returns both controls to unticked, empty and disabled. The
 * constructor builds the layout, so the other methods can rely on the components existing.
 */
package za.co.sb.payments.client.importfines;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

public class EditableBillingDetailPanel extends SBPanel {
	
	/**
	 * generated serial value
	 */
	private static final long serialVersionUID = 1L;
	
	public SBCheckbox exemptFromCharges = null;
	private SBI18NLabel exemptFromChargesLbl = null;
	private SBCheckbox exemptFromChargesChk = null;
	
	public static final String SPECIAL_COMMENTS = "specialComments";
	private SBI18NLabel reasonForExemptionLbl = null;
	private SBScrollableTextArea reasonForExemptiontxt = null;
	
	
	public EditableBillingDetailPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		// The checkbox and its label share cell (0,1), and the label's 25 px left inset puts it
		// beside the box. The reason label (row 0) and text area (row 1) use a 145 px left inset,
		// so they sit to the right of the checkbox, one above the other.
		this.add(getExemptFromChargesChk(),new GridBagConstraints(0, 1, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(getExemptFromChargesLbl(),new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 0), 0, 0));
		this.add(getReasonForExemptionlbl(),new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 145, 0, 0), 0, 0));
		this.add(getReasonForExemptiontxt(),new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 145, 0, 0), 0, 0));
		this.setBorder(new SBI18NTitledBorder("INIbillingdetails"));
	}
	
	public SBScrollableTextArea getReasonForExemptiontxt() {
		if (reasonForExemptiontxt == null) {
			reasonForExemptiontxt = new SBScrollableTextArea(2, 22, 70);
			reasonForExemptiontxt.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// Fixed at 200 by 40, with a minimum width of 160; long text wraps rather than
			// scrolling sideways.
			reasonForExemptiontxt.setSize(new Dimension(200, 40));
			reasonForExemptiontxt.setPreferredSize(new Dimension(200, 40));
			reasonForExemptiontxt.setMinimumSize(new Dimension(160, 40));
			reasonForExemptiontxt.setMaximumSize(new Dimension(200, 40));
			reasonForExemptiontxt.getTextArea().setLineWrap(true);
			// Binding Enter to the action key "none" leaves it with no action, so pressing Enter
			// inserts no line break.
			KeyStroke keyStrke = KeyStroke.getKeyStroke("ENTER");
			reasonForExemptiontxt.getTextArea().getInputMap()
					.put(keyStrke, "none");
			// Starts disabled; only the checkbox listener or a direct setEnabled call turns it on.
			reasonForExemptiontxt.setEnabled(false);
		}
		return reasonForExemptiontxt;
	}

	/**
	 * @param reasonForExemptiontxt the reasonForExemptiontxt to set
	 */
	public void setReasonForExemptiontxt(SBScrollableTextArea reasonForExemptiontxt) {
		// Replaces the field only; initialize has already added the earlier text area to the
		// layout.
		this.reasonForExemptiontxt = reasonForExemptiontxt;
	}
	
	/**
	 * @return the reasonForExemptionlbl
	 */
	public SBI18NLabel getReasonForExemptionlbl() {
		if (reasonForExemptionLbl == null) {
			reasonForExemptionLbl = new SBI18NLabel("INIreasonForEmemption");
		}
		return reasonForExemptionLbl;
	}
	
	private SBI18NLabel getExemptFromChargesLbl() {

		if (exemptFromChargesLbl == null) {
			exemptFromChargesLbl = new SBI18NLabel();
			exemptFromChargesLbl.setText("INIexemptFromCharges");
		}
		return exemptFromChargesLbl;

	}
	public SBCheckbox getExemptFromChargesChk() {
		if (exemptFromChargesChk == null) {
			exemptFromChargesChk = new SBCheckbox();
			exemptFromChargesChk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {

					// Toggles editability only; text typed before unticking stays on screen, and
					// only the DTO gets an empty reason in prepareCRUDTO.
					if (exemptFromChargesChk.isSelected()) {
						getReasonForExemptiontxt().setEnabled(true);
					} else {
						getReasonForExemptiontxt().setEnabled(false);
					}
				}
			});

		}
		return exemptFromChargesChk;
	}
	
	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
		// Reads the checkbox field directly, which the constructor has already created. Ticked
		// with a blank reason sets "Y" but leaves the DTO's existing reason unchanged; unticked
		// forces "N" and an empty reason. For example, ticked with "  late fee  " stores "Y" and
		// "late fee".
		if (exemptFromChargesChk.isSelected()) {
			beneficiaryCrudTo.setExemptFromChargesChk("Y");
			if(!"".equals(getReasonForExemptiontxt().getText().trim()))
			{
			beneficiaryCrudTo.setReasonForExemption(getReasonForExemptiontxt().getText().trim());
			}
		} else {
			beneficiaryCrudTo.setExemptFromChargesChk("N");
			beneficiaryCrudTo.setReasonForExemption("");
		}
		
			return beneficiaryCrudTo;
	}

	public void reset(){
		getReasonForExemptiontxt().setText("");
		getExemptFromChargesChk().setSelected(false);
		// Disabled directly as well, so the text area matches the unticked box.
		getReasonForExemptiontxt().setEnabled(false);
	}
	
	public void resetError(){
		// Clears only the text area's error state; the checkbox is not touched.
		getReasonForExemptiontxt().resetError();
	}
	
	public ArrayList<SBMessage> validateScreenElements(
			ArrayList<SBMessage> messages) {
		// A null list is replaced with a new one; otherwise the caller's own list is appended to
		// and returned.
		if (null == messages) {
			messages = new ArrayList<SBMessage>();
		}
		
	
			if (getExemptFromChargesChk().isSelected()) {
				// Whitespace-only text counts as blank after trim, so "   " with the box ticked
				// adds ERRreasonForExemption.
				if("".equals(getReasonForExemptiontxt().getText().trim()))
				{
			messages.add(new SBMessage(
					SBMessage.ERROR_MESSAGE, "ERRreasonForExemption"));
				}
		}
		// Repaints and revalidates whether or not a message was added.
		repaint();
		revalidate();
		return messages;
	}

	
}
