/*
 * Lays out the repair-mode own-transfer detail fields in one row of label-over-field pairs: id,
 * then value date, then status, followed by a stretching filler. Unlike the create panel, layout
 * finishes by making the id and status pairs visible. populateInstructionLevelDetail fills the
 * fields from an instruction and leaves the id and status text alone when those values are null.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

public class EditableRepairOwnTransferDetailsPanel extends AbstractEditableOwnTransferDetailsPanel {
	public EditableRepairOwnTransferDetailsPanel() {
		super();
		initialize();
	}
	
	private void initialize()
	{
		this.setLayout(new GridBagLayout());
		// Column 0 has zero insets, while columns 1 and 2 use a 40-pixel left inset to space the
		// pairs apart.
		GridBagConstraints gcOwnTransferIdLbl = new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		this.add(getOwnTransferIdLbl(),gcOwnTransferIdLbl);
		
		GridBagConstraints gcOwnTransferIdTxt = new GridBagConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		this.add(getOwnTransferIdTxt(),gcOwnTransferIdTxt);
		
		GridBagConstraints	gcValueDateLbl = new GridBagConstraints(1,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0);
		this.add(getValueDateLbl(),gcValueDateLbl);
		
		GridBagConstraints gcValueDateTxt = new GridBagConstraints(1,1,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 5, 0), 0, 0);
		this.add(getValueDateTxt(),gcValueDateTxt);
		
		GridBagConstraints gcStatusLbl = new GridBagConstraints(2,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0);
		this.add(getStatusLbl(),gcStatusLbl);
		
		GridBagConstraints gcStatusTxt = new GridBagConstraints(2,1,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0);
		this.add(getStatusTxt(),gcStatusTxt);
		
		
		// The filler in column 3 takes all extra width through weightx 1.0, keeping the three
		// pairs to the left.
		GridBagConstraints gcFiller  = new GridBagConstraints( 3 ,0, 2, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
		this.add(new SBLabel(), gcFiller);
		// Runs after the components are added, so the override below ends with all four id and
		// status components visible.
		this.initializeComponentsForCreate();
	}	
	@Override
	public void initializeComponentsForCreate()
	{
		getOwnTransferIdLbl().setVisible(true);
		getOwnTransferIdTxt().setVisible(true);
		getStatusLbl().setVisible(true);
		getStatusTxt().setVisible(true);
	}
	
	public void populateInstructionLevelDetail(InstructionCRUDTO instructionCRUDTO)
	{
		// A null id or status keeps whatever text the field already shows rather than clearing it.
		if(instructionCRUDTO.getInstructionId()!=null){
			getOwnTransferIdTxt().setText(instructionCRUDTO.getInstructionId().toString());	
		}
		if(instructionCRUDTO.getStatusDesc()!=null){
			getStatusTxt().setText(Internationalizer.getInstance().retreiveStatus("cvainstructionstatus",instructionCRUDTO.getStatusDesc().trim()));		
		}
		getOwnTransferTypeTxt().setText(instructionCRUDTO.getCustomerPaymentProfileName());
		getValueDateTxt().setSelectedDate(new Date(instructionCRUDTO.getExecutionDate()));
	}
	

}
