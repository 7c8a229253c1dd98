/*
 * Lays out the create-mode own-transfer detail fields and fills them from an instruction. A grid
 * places id and status in the first row pair and transfer type and value date in the second, with
 * a trailing filler taking spare width. initializeComponentsForCreate hides the id and status
 * pairs. populateInstructionLevelDetail copies the instruction's id, translated status, profile
 * name and execution date into the fields.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

public class EditableCreateOwnTransferDetailsPanel extends AbstractEditableOwnTransferDetailsPanel
{
	private static final long serialVersionUID = 1L;
	
	public EditableCreateOwnTransferDetailsPanel() 
	{
		super();
		initialize();
	}
	
	private void initialize()
	{
		this.setLayout(new GridBagLayout());
		// Column 0 holds the id and the type, column 1 the status and the value date. Each label
		// sits on an even row directly above its field on the next row, and a 40-pixel left inset
		// separates the columns.
		GridBagConstraints gcOwnTransferIdLbl = new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		this.add(getOwnTransferIdLbl(),gcOwnTransferIdLbl);
		
		GridBagConstraints gcOwnTransferIdTxt = new GridBagConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		this.add(getOwnTransferIdTxt(),gcOwnTransferIdTxt);
		
		GridBagConstraints gcStatusLbl = new GridBagConstraints(1,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
		this.add(getStatusLbl(),gcStatusLbl);
		
		GridBagConstraints gcStatusTxt = new GridBagConstraints(1,1,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
		this.add(getStatusTxt(),gcStatusTxt);
		
		GridBagConstraints gcOwnTransferTypeLbl = new GridBagConstraints(0,2,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
		this.add(getOwnTransferTypeLbl(),gcOwnTransferTypeLbl);
		
		GridBagConstraints gcOwnTransferTypeTxt = new GridBagConstraints(0,3,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 5, 0), 0, 0);
		this.add(getOwnTransferTypeTxt(),gcOwnTransferTypeTxt);
		
		GridBagConstraints gcValueDateLbl = new GridBagConstraints(1,2,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 40, 0, 0), 0, 0);
		this.add(getValueDateLbl(),gcValueDateLbl);
		
		GridBagConstraints gcValueDateTxt = new GridBagConstraints(1,3,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 5, 0), 0, 0);
		this.add(getValueDateTxt(),gcValueDateTxt);
		
		
		// The filler label in column 4 has weightx 1.0, so it absorbs extra horizontal space and
		// keeps the fields packed to the left.
		GridBagConstraints gcFiller = new GridBagConstraints( 4 ,3, 2, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
		this.add(new SBLabel(), gcFiller);
	}	
	/**
	 * Only the id and status pairs are hidden; the transfer type and value date stay as laid out.
	 */
	@Override
	public void initializeComponentsForCreate()
	{
		getOwnTransferIdLbl().setVisible(false);
		getOwnTransferIdTxt().setVisible(false);
		getStatusLbl().setVisible(false);
		getStatusTxt().setVisible(false);
	}
	
	/**
	 * There are no null checks here: a null instruction id or status description throws when it is
	 * dereferenced. The status is trimmed before the "cvainstructionstatus" lookup.
	 */
	public void populateInstructionLevelDetail(InstructionCRUDTO instructionCRUDTO)
	{
		getOwnTransferIdTxt().setText(instructionCRUDTO.getInstructionId().toString());	
		getStatusTxt().setText(Internationalizer.getInstance().retreiveStatus("cvainstructionstatus",instructionCRUDTO.getStatusDesc().trim()));		
		getOwnTransferTypeTxt().setText(instructionCRUDTO.getCustomerPaymentProfileName());
		getValueDateTxt().setSelectedDate(new Date(instructionCRUDTO.getExecutionDate()));
	}
	

}
