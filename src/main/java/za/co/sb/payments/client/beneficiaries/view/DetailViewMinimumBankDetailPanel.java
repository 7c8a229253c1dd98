/*
 * Builds a bordered panel that shows one bank's name, BIC/SWIFT code and city, with a close
 * button, and is reused by the popups that show different banks. The constructor lays everything
 * out at once: a titled inner grid with captions on the top row and value labels beneath, then the
 * close button below its right edge. Callers fill in the values later through setupFields, which
 * copies three fields from a bank selection model. Until then the value labels stay blank.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

public class DetailViewMinimumBankDetailPanel extends SBPanel 
{
	private SBI18NLabel bankNameLbl = null;
	private SBLabel bankNameTxt = null;
	
	private SBI18NLabel bicSwiftLbl = null;
	private SBLabel bicSwiftTxt = null;
	
	private SBI18NLabel cityLbl = null;
	private SBLabel cityTxt = null;
	
	private SBNavButton closeBtn = null;
	private SBPanel detailsPnl = null;
	

	/**
	 * The border title key is used only while the details panel is first built, so it must be
	 * supplied here and cannot be changed afterwards.
	 */
	public DetailViewMinimumBankDetailPanel(String titledBorderKey)
	{
		super();
		initialize(titledBorderKey);
	}

	private void initialize(String titledBorderKey) 
	{
		setLayout(new GridBagLayout());
		
		// The details panel spans columns 0-3 and rows 0-1 with both weights at 1.0, so it takes
		// all spare space. The close button sits at column 3, row 2, anchored top right with zero
		// weight.
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0,0,4,2,1.0,1.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0);
		add(getDetailsPnl(titledBorderKey),gcDetailsPnl );

		//Close button
		GridBagConstraints gcBtn = new GridBagConstraints(3,2,1,1,0.0,0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10,0,0,5), 0,0);
		add(getCloseBtn(),gcBtn);
	}

	public SBI18NLabel getBankNameLbl() 
	{
		if (bankNameLbl == null)
			bankNameLbl = new SBI18NLabel("INIbankName");
 
		return bankNameLbl;
	}

	public SBLabel getBankNameTxt() 
	{
		if (bankNameTxt == null)
		{
			bankNameTxt = new SBLabel();
			// Preferred, minimum and maximum sizes are all set to 200x22, so GridBagLayout keeps
			// this column a fixed width whatever the length of the bank name.
			bankNameTxt.setPreferredSize(new Dimension(200,22));
			bankNameTxt.setSize(new Dimension(200,22));
			bankNameTxt.setMinimumSize(new Dimension(200,22));
			bankNameTxt.setMaximumSize(new Dimension(200,22));
		}
		return bankNameTxt;
	}

	public SBI18NLabel getBicSwiftLbl() 
	{
		if (bicSwiftLbl == null)
		{
			bicSwiftLbl = new SBI18NLabel("INIbicSwift");
			// The tooltip text is looked up once, when the label is first created.
			bicSwiftLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return bicSwiftLbl;
	}

	public SBLabel getBicSwiftTxt()
	{
		if (bicSwiftTxt == null)
		{
			bicSwiftTxt = new SBLabel();
			bicSwiftTxt.setPreferredSize(new Dimension(150,22));
			bicSwiftTxt.setSize(new Dimension(150,22));
			bicSwiftTxt.setMinimumSize((new Dimension(150,22)));
			bicSwiftTxt.setMaximumSize(new Dimension(150, 22));
			
		}
		return bicSwiftTxt;
	}
	
	public SBI18NLabel getCityLbl() 
	{
		if (cityLbl == null)
			cityLbl = new SBI18NLabel("INIcity");

		return cityLbl;
	}

	public SBLabel getCityTxt() 
	{
		if (cityTxt == null)
		{
			cityTxt = new SBLabel();
			cityTxt.setPreferredSize(new Dimension(150,22));
			cityTxt.setSize(new Dimension(150,22));
			cityTxt.setMinimumSize(new Dimension(150,22));
			cityTxt.setMaximumSize(new Dimension(150,22));
		}
		return cityTxt;
	}

	public SBNavButton getCloseBtn() 
	{
		if (closeBtn == null)
			closeBtn = new SBNavButton("Close","INIclose");
		
		return closeBtn;
	}
	
	/**
	 * Builds the panel lazily on the first call only. Later calls return the same panel and
	 * border, whatever key they pass.
	 */
	public SBPanel getDetailsPnl(String titledBorderKey) 
	{
		if(detailsPnl == null)
		{
			detailsPnl = new SBPanel();
			
			detailsPnl.setLayout(new GridBagLayout());
			detailsPnl.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),titledBorderKey));
			
			GridBagConstraints gcBankNameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
			detailsPnl.add(getBankNameLbl(), gcBankNameLbl);
			
			GridBagConstraints gcBankNameTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
			detailsPnl.add(getBankNameTxt(), gcBankNameTxt);

			// The left insets of 40 and 50 add horizontal gaps between the three caption/value
			// columns. Each caption and its value share a column and an inset, so they line up
			// vertically.
			GridBagConstraints gcBicSwftLbl = new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,40,0,0), 0,0);
			detailsPnl.add(getBicSwiftLbl(), gcBicSwftLbl);
			
			GridBagConstraints gcBicSwiftTxt = new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,40,0,0), 0, 0);
			detailsPnl.add(getBicSwiftTxt(), gcBicSwiftTxt);
			
			GridBagConstraints gcCityLbl = new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,50,0,0), 0, 0);
			detailsPnl.add(getCityLbl(), gcCityLbl);
			
			GridBagConstraints gcCityTxt = new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5,50,0,0), 0, 0);
			detailsPnl.add(getCityTxt(), gcCityTxt);
			
			// This empty label in column 3 has a horizontal weight of 1.0, so it absorbs extra
			// width and keeps the three detail columns packed to the left.
			GridBagConstraints gcFillLbl = new GridBagConstraints(3,1,2,0,1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0);
			detailsPnl.add(new SBLabel(), gcFillLbl);
		}
		
		return detailsPnl;
	}
	
	/**
	 * This will set up fields for the minimum bank detail panel.
	 * @param model the bank details to display
	 */
	public void setupFields(SelectBankNavigationDataModel model)
	{
		// A null model leaves the labels untouched rather than clearing them, so any earlier text
		// stays visible.
		if (model != null)
		{
			// Model values go straight to setText without formatting or null checks.
			getBankNameTxt().setText(model.getBankName());
			getBicSwiftTxt().setText(model.getBicSwift());
			getCityTxt().setText(model.getCity());
		}
	}
}
