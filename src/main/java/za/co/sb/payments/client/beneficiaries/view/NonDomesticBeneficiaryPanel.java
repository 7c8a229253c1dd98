/*
 * Shows one beneficiary's details, read-only, inside a titled border: name, code, country, two
 * address lines, reference, status and submission channel. The constructor runs initialize, which
 * lays out label and value pairs on a GridBagLayout grid, with labels in rows 0, 2 and 4 and each
 * value in the row below. Every component is built by its getter on first call and cached in its
 * field, so the layout and populateScreen work on the same instances. populateScreen copies a
 * BeneficiaryCRUDTO into the value components and leaves untouched any component whose source
 * value is null.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

public class NonDomesticBeneficiaryPanel extends SBPanel
{

	
			
	/**
	 * Each component field starts null and is filled once by its getter; a getter never replaces
	 * an instance it has already built.
	 */
	private SBI18NLabel beneficiaryNamelbl = null;
	private SBLabel beneficiaryName = null;
	private SBLabel country = null;
	private SBI18NLabel countrylbl = null;
	private SBI18NLabel beneficiaryCodelbl = null;
	private SBLabel beneficiaryCode = null;
	private SBI18NLabel addressLine1lbl = null;
	private SBScrollableTextArea addressLine1 = null;
	private SBI18NLabel addressLine2lbl = null;
	private SBScrollableTextArea addressLine2 = null;
	
	private SBI18NLabel referenceLbl = null;
	private SBLabel reference = null;
	
	/**
	 * Built by the overridden getBorder, not in the constructor, so the first caller of getBorder
	 * creates it.
	 */
	private SBI18NTitledBorder border = null;
	private SBI18NLabel statusLbl = null;
	private SBLabel status = null;
	private SBI18NLabel submissionMechLbl = null;
	private SBLabel submissionMechTxt = null;

	/**
	 * This is the default constructor
	 */
	public NonDomesticBeneficiaryPanel()
	{
		super();
		// Must come after super() so the panel exists before components are added to it and its
		// background is read.
		initialize();
	}



	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Row and column positions below are absolute grid cells, so the order of the add calls
		// does not change where components appear.
		setLayout(new GridBagLayout());
		

		// Column 0 gets weightx 1.0; a GridBagLayout column takes the largest weight among its
		// cells, so columns 0, 1 (through gc13 and gc14) and 3 share spare width equally while
		// column 2 gets none, e.g. 300 spare pixels give 100 each to columns 0, 1 and 3.
		GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						15, 0, 0), 0, 0);

		this.add(getBeneficiaryNamelbl(), gc1);
		
		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						15, 0, 0), 0, 0);

		this.add(getBeneficiaryName(), gc2);
		
		// A left inset of 40 instead of 15 puts the gap between column 0 and column 1.
		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getBeneficiaryCodelbl(), gc3);
		
		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getBeneficiaryCode(), gc4);
				
		GridBagConstraints gc5= new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getCountrylbl(), gc5);
		
		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		// Must run before getAddressLine1 and getAddressLine2, because those read the country
		// field's font directly and it would still be null otherwise.
		this.add(getCountry(), gc6);
		
		// A top inset of 10 separates the address block from the name and code row above it.
		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						15, 0, 0), 0, 0);

		this.add(getAddressLine1lbl(), gc7);
		
		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						15, 0, 0), 0, 0);

		this.add(getAddressLine1(), gc8);
		
		GridBagConstraints gc9 = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						40, 0, 0), 0, 0);

		this.add(getAddressLine2lbl(), gc9);		
		
		GridBagConstraints gc10 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getAddressLine2(), gc10);
				
		// A top inset of 20 leaves a wider gap before the status and submission block than the 10
		// used before the address block.
		GridBagConstraints gc11 = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20,
						15, 0, 0), 0, 0);

		this.add(getStatusLbl(), gc11);		

		GridBagConstraints gc12 = new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						15, 0, 0), 0, 0);

		this.add(getStatus(), gc12);
		
		GridBagConstraints gc13 = new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20,
				40, 0, 0), 0, 0);

				this.add(getSubmissionMechLbl(), gc13);	
				
		GridBagConstraints gc14 = new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
				40, 0, 0), 0, 0);
				
		this.add(getSubmissionMechTxt(), gc14);
		
		// The filler sits in column 3 with weightx 1.0 and horizontal fill, so it takes a share of
		// spare width to the right of the visible columns.
		GridBagConstraints gc15 = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		//empty filler label taking up the remaining width
		this.add(new SBLabel(),gc15);
		
		// The reference label and value go in column 2, rows 2 and 3, beside the second address
		// line.
		GridBagConstraints blgc = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						40, 0, 0), 0, 0);

		this.add(getReferenceLabel(), blgc);			
		
		GridBagConstraints brgc = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getReference(), brgc);			
		
		// Because getBorder is overridden, this installs the lazily built titled border, creating
		// it now if nothing asked for it earlier.
		this.setBorder(getBorder());
		
	}

	/**
	 * Overrides the Swing getter, so any code calling getBorder on this panel receives the cached
	 * titled border, built on first call, whatever setBorder was given.
	 */
	@Override
	public SBI18NTitledBorder getBorder()
	{
		if(border == null)
		{
			border = new SBI18NTitledBorder("INIbeneficiaryDetails");	
		}
		return border;
	}
	
	public SBI18NLabel getBeneficiaryCodelbl()
	{
		if(beneficiaryCodelbl == null)
		{
			beneficiaryCodelbl = new SBI18NLabel("INIbeneficiaryCode");
		}
		return beneficiaryCodelbl;
	}
	
	public SBLabel getBeneficiaryCode()
	{
		if(beneficiaryCode == null)
		{
			beneficiaryCode = new SBLabel();
			// Preferred, minimum and maximum sizes are all 250 by 22, so with fill NONE the layout
			// keeps the value at that size whatever its text length; setSize only matters until
			// the first layout sets the bounds.
			beneficiaryCode.setPreferredSize(new Dimension(250, 22));
			beneficiaryCode.setMaximumSize(new Dimension(250, 22));
			beneficiaryCode.setMinimumSize(new Dimension(250, 22));
			beneficiaryCode.setSize(new Dimension(250, 22));
		}
		return beneficiaryCode;
	}
	
	public SBI18NLabel getBeneficiaryNamelbl()
	{
		if(beneficiaryNamelbl == null)
		{
			beneficiaryNamelbl = new SBI18NLabel("INIbeneficiaryName");	
			
		}
		return beneficiaryNamelbl;
	}

	public SBLabel getBeneficiaryName()
	{
		if(beneficiaryName == null)
		{
			beneficiaryName = new SBLabel();
			beneficiaryName.setPreferredSize(new Dimension(250, 22));
			beneficiaryName.setMaximumSize(new Dimension(250, 22));
			beneficiaryName.setMinimumSize(new Dimension(250, 22));
			beneficiaryName.setSize(new Dimension(250, 22));
		}
		return beneficiaryName;
	}

	
	public SBLabel getCountry()
	{
		if(country == null)
		{
			country = new SBLabel();
			// The country value is narrower, 150 by 22, and has no setSize call, so only the
			// layout gives it its bounds.
			country.setMinimumSize(new Dimension(150, 22));
			country.setPreferredSize(new Dimension(150, 22));
			country.setMaximumSize(new Dimension(150, 22));
		}
		return country;
	}
	
	public SBI18NLabel getCountrylbl() 
	{
		if(countrylbl == null)
		{
			countrylbl = new SBI18NLabel("INIbeneficiaryCountryRegion");
		}
		return countrylbl;
	}
	
	public SBI18NLabel getAddressLine1lbl() 
	{
		if(addressLine1lbl == null)
		{
			addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return addressLine1lbl;
	}
	
	public SBScrollableTextArea getAddressLine1()
	{
		if(addressLine1 == null)
		{

			addressLine1 = new SBScrollableTextArea(2, 20);
			
			// The text area is read-only and takes the panel's background, so it reads as
			// displayed text rather than an input field.
			addressLine1.getTextArea().setEditable(false);
			addressLine1.getTextArea().setBackground(getBackground());
			// This reads the country field rather than calling getCountry, so getCountry must have
			// run first or this throws NullPointerException; initialize keeps that order.
			addressLine1.getTextArea().setFont(country.getFont());
			// With the vertical scroll bar always shown, an address longer than the 40-pixel
			// height can still be scrolled.
			addressLine1.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine1.getTextArea().setSize(new Dimension(250, 40));
			// A null preferred size makes Swing compute the inner area's size from its text, so
			// the area can grow while the outer scroll pane stays 250 by 40.
			addressLine1.getTextArea().setPreferredSize(null);
			addressLine1.getTextArea().setMinimumSize(new Dimension(250, 40));
			addressLine1.getTextArea().setMaximumSize(new Dimension(250, 40));
			addressLine1.setSize(new Dimension(250, 40));
			addressLine1.setPreferredSize(new Dimension(250, 40));
			addressLine1.setMinimumSize(new Dimension(250, 40));
			addressLine1.setMaximumSize(new Dimension(250, 40));
		}
		return addressLine1;
	}

	public SBI18NLabel getAddressLine2lbl() 
	{
		if(addressLine2lbl == null)
		{
			addressLine2lbl = new SBI18NLabel("INIaddressLine2");
		}
		return addressLine2lbl;
	}

	public SBScrollableTextArea getAddressLine2()
	{
		if(addressLine2 == null)
		{
			// Unlike the first address area this one uses the no-argument constructor and sizes
			// only the outer scroll pane, not the inner text area.
			addressLine2 = new SBScrollableTextArea();
			addressLine2.getTextArea().setEditable(false);
			addressLine2.getTextArea().setBackground(getBackground());
			addressLine2.getTextArea().setFont(country.getFont());
			addressLine2.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine2.setSize(new Dimension(250, 40));
			addressLine2.setPreferredSize(new Dimension(250, 40));
			addressLine2.setMinimumSize(new Dimension(250, 40));
			addressLine2.setMaximumSize(new Dimension(250, 40));
		}
		return addressLine2;
	}

	public SBI18NLabel getStatusLbl() 
	{
		if(statusLbl == null)
		{
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}
	
	public SBLabel getStatus()
	{
		if(status == null)
		{
			status = new SBLabel();
			// Status and submission values are 200 by 22, narrower than the 250 used for name,
			// code and reference.
			status.setPreferredSize(new Dimension(200, 22));
			status.setMaximumSize(new Dimension(200, 22));
			status.setMinimumSize(new Dimension(200, 22));
			status.setSize(new Dimension(200, 22));
		}
		return status;
	}
	
	/**
	 *  Reference
	 */
	public SBLabel getReference()
	{
		if(reference == null)
		{
			reference = new SBLabel();
			reference.setPreferredSize(new Dimension(250, 22));
			reference.setMaximumSize(new Dimension(250, 22));
			reference.setMinimumSize(new Dimension(250, 22));
			reference.setSize(new Dimension(250, 22));
		}
		return reference;
	}
	
	/**
	 * Submission Mech
	 */
	public SBI18NLabel getSubmissionMechLbl() 
	{
		if(submissionMechLbl == null)
		{
			submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
		}
		return submissionMechLbl;
	}

	public SBLabel getSubmissionMechTxt()
		{
			if(submissionMechTxt == null)
			{
				submissionMechTxt = new SBLabel();
				submissionMechTxt.setPreferredSize(new Dimension(200, 22));
				submissionMechTxt.setMaximumSize(new Dimension(200, 22));
				submissionMechTxt.setMinimumSize(new Dimension(200, 22));
				submissionMechTxt.setSize(new Dimension(200, 22));
			}
			return submissionMechTxt;
		}
	
	public SBI18NLabel getReferenceLabel() 
	{
		if(referenceLbl == null)
		{
			referenceLbl = new SBI18NLabel("INIbeneficiaryReference");
		}
		return referenceLbl;
	}
	
	/**
	 * beneficiaryCrudTo and its action must be non-null, or the action comparison throws
	 * NullPointerException. Name and code are always set; the other fields are set only when their
	 * values exist, so when the panel is reused a skipped field keeps its earlier text.
	 */
	public void populateScreen(BeneficiaryCRUDTO beneficiaryCrudTo)
	{
		getBeneficiaryName().setText(beneficiaryCrudTo.getCounterPartyName());
		getBeneficiaryCode().setText(beneficiaryCrudTo.getReferenceIDX());
		// The country code is turned into a display name through the CountryDetails lookup;
		// without an address or country code the country label stays as it was.
		if((beneficiaryCrudTo.getCounterPartyAddress() != null) && (beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null))
			getCountry().setText(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()).getCountryName());
			
			// get the status of the beneficiary.
		String statusValue = null;
		// Action "N" takes its text from the entity-status lookup with that action alone; any
		// other action goes to the authorisation-status lookup, which also uses the authorise
		// status.
		if(beneficiaryCrudTo.getAction().equals("N"))
		{
			statusValue = Internationalizer.getInstance()
				.retreiveEntityStatus(beneficiaryCrudTo.getAction());
		}
		else
		{
		statusValue = Internationalizer.getInstance()
		.retreiveAuthorisationStatus(beneficiaryCrudTo.getAction(),beneficiaryCrudTo.getAuthoriseStatus());
		}	
		getStatus().setText(statusValue);
		
		// Each address line is guarded separately, so a present first line with a null second line
		// updates only the first area.
		if((beneficiaryCrudTo.getCounterPartyAddress() != null) && (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null))
			getAddressLine1().setText(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1());
		if((beneficiaryCrudTo.getCounterPartyAddress() != null) && (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() != null))
			getAddressLine2().setText(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2());
		// A null reference or originating channel leaves the matching label unchanged rather than
		// clearing it.
		if (beneficiaryCrudTo.getCounterPartyReference() != null)
			getReference().setText(beneficiaryCrudTo.getCounterPartyReference());
		if (beneficiaryCrudTo.getOriginatingChannel()!= null)
			getSubmissionMechTxt().setText(beneficiaryCrudTo.getOriginatingChannel());

	}
	
	
	/**
	 * Opens the panel with no data in its own frame; EXIT_ON_CLOSE ends the JVM when that frame is
	 * closed.
	 */
	public static void main(String[] args) 
	{
		NonDomesticBeneficiaryPanel beneficiaryPanel = new NonDomesticBeneficiaryPanel();
		
		JFrame frame = new JFrame();
		frame.add(beneficiaryPanel);
		
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack sizes the frame to the panel's preferred layout, even though the frame was made
		// visible first.
		frame.pack();
		
		
		
	}
	
	
	
}
