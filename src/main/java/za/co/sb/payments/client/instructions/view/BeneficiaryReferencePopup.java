/*
 * Edits a beneficiary reference in a popup made of a label, a fixed-size text area limited to four
 * rows of 35 characters, and Submit and Cancel buttons. initializeAndLayoutComponents builds the
 * layout and creates the text area through its lazy getter. setInitializationDataOnScreen then
 * fills the area from beneficiaryRefMap using selectedRow, so the map and row must be set before
 * that call. validateScreen rejects a blank Submit. notifyAction then stores in beneficiaryRef
 * either the trimmed typed text or, on Cancel, the map's stored value, and the caller reads it
 * back from there.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JButton;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.instructions.view.tpp.EditablePayToPanel;

/**
 * This is a BeneficiaryReferencePopup Screen
 */
public class BeneficiaryReferencePopup extends SBPanel implements ScreenComponent {
	
	/**
	 * Created on the first call to getPayToPnl; nothing else in this class reads it.
	 */
	private EditablePayToPanel payToPnl = null;
	
	private static final long             serialVersionUID = 1233134667759063697L;
	private SBTextArea                    benDescription            = null;
	private SBI18NLabel                   descriptionLbl            = null;
	private SBNavButton                   submit                    = null;
	private SBNavButton                   cancel                    = null;
	/**
	 * Result of the popup, written only by notifyAction: the trimmed text on Submit, or the stored
	 * value for selectedRow on Cancel.
	 */
	private String                        beneficiaryRef            = null;
	/**
	 * Existing references keyed by row index. selectedRow chooses which entry seeds the text area
	 * and which value Cancel restores; while this is null, neither lookup happens.
	 */
	private Map<Integer, String>          beneficiaryRefMap	        = null;
	private int                           selectedRow;
	/**
	 * Action key given to the Submit button and matched again in notifyAction and validateScreen,
	 * so all three must use the same value.
	 */
	private static final String           SUBMIT_BEN_REF            = "Submit";
	/**
	 * Row and column counts passed to the text area. The key listener applies its own literal
	 * limits of 35 characters per row and four rows.
	 */
	int rows = 4;
	int columns = 35;
	int count=0;
	
	    
    /**
     * Created once on the first call; later calls return the same label.
     */
    public SBI18NLabel getDescriptionLbl() {
		if (descriptionLbl == null) {
				descriptionLbl = new SBI18NLabel("PAY_INIdescription",true, 0);
		}
		return descriptionLbl;
	}
	/**
	 * @param descriptionLbl the descriptionLbl to set
	 */
	
	public void setDescriptionLbl(SBI18NLabel descriptionLbl) {
		this.descriptionLbl = descriptionLbl;
	}
	public SBTextArea getDescription() {
		if (benDescription == null) {
			benDescription = new SBTextArea(rows, columns);
			// The same 350 by 150 size is set as preferred, current, minimum and maximum, so the
			// grid layout can neither stretch nor shrink the area.
			benDescription.setPreferredSize(new Dimension(350, 150));
			benDescription.setSize(new Dimension(350, 150));
			benDescription.setMinimumSize(new Dimension(350, 150));
			benDescription.setMaximumSize(new Dimension(350, 150));
			benDescription.setWrapStyleWord(true);
			
			// Limits the text to four rows of at most 35 characters each
			benDescription.addKeyListener(new KeyListener() {
				

				public void keyPressed(KeyEvent event) {
						
				}

				
				public void keyReleased(KeyEvent event) {
					
				}

			
				// Reworks the text on each typed key. It splits the text on newlines, cuts each of
				// up to four rows to 35 characters, and appends a newline when the last row
				// reaches 35 so typing continues on the next row. For example, with one row of 35
				// characters the text becomes those 35 characters followed by a newline. Once four
				// full rows exist, the event is consumed so no further character goes in.
				public void keyTyped(KeyEvent event) {
					String ch = String.valueOf(event.getKeyChar());
					String row1 = "";
					String row2 = "";
					String row3 = "";
					String row4 = "";
					String test = "";
						
					String str = benDescription.getText();
					String[] strs = str.split(String.valueOf(new char[] {'\n'}));
					
					// Enter is consumed, so the key itself never inserts a row break; breaks come
					// from the 35-character wrap below.
					if ("\n".equals(ch)){
						event.consume();
						benDescription.setText(str.substring(0,str.length()-1));
						return;
					}
					
					// Rows that are not present stay empty strings, so the length checks below
					// treat them as zero length.
					if (strs.length>=1) {
						row1 = strs[0];
					}
					if (strs.length>=2) {
						row2 = strs[1];
					}
					if (strs.length>=3) {
						row3 = strs[2];
					}
					if (strs.length>=4) {
						row4 = strs[3];
					}

					// All four rows are full: consume the key and rewrite the text as the first 35
					// characters of each row, dropping any fifth row.
					if (strs.length >= 4 && row1.length() >= 35 && row2.length() >= 35 && row3.length() >= 35 && row4.length() >= 35){
						event.consume();
						test = strs[0].substring(0, 35) + "\n" + strs[1].substring(0, 35) + "\n" + strs[2].substring(0, 35) + 
						"\n" + strs[3].substring(0, 35);
						benDescription.setText(test);
					} else {	
					// With a single row only the wrap is needed; shorter text is left untouched.
					if (strs.length == 1) {
							if (row1.length() >= 35) {
								row1 = strs[0].substring(0, 35);
								benDescription.setText(row1);
								benDescription.append("\n");
							}
							
						}
						// Rows shorter than 35 are kept whole, since the substring spans their
						// full length. Longer rows are cut to 35, and a newline is appended only
						// when the last row is full.
						if (strs.length == 2) {
							if (row1.length() >= 35) {
								row1 = strs[0].substring(0, 35);
							} else {
								row1 = strs[0].substring(0, row1.length());
							}
							if (row2.length() >= 35) {
								row2 = strs[1].substring(0, 35);
							} else {
								row2 = strs[1].substring(0, row2.length());
							}
							benDescription.setText(row1 + "\n" + row2);
							if (row2.length() >= 35 || "\n".equals(ch)) {
								benDescription.append("\n");
							} 
						} 
						if (strs.length == 3) {
							if (row1.length() >= 35) {
								row1 = strs[0].substring(0, 35);
							} else {
								row1 = strs[0].substring(0, row1.length());
							}
							if (row2.length() >= 35) {
								row2 = strs[1].substring(0, 35);
							} else {
								row2 = strs[1].substring(0, row2.length());
							}
							if (row3.length() >= 35) {
								row3 = strs[2].substring(0, 35);
							} else {
								row3 = strs[2].substring(0, row3.length());
							}
							benDescription.setText(row1 + "\n" + row2 + "\n" + row3);
							if (row3.length() >= 35 || "\n".equals(ch)) {
								benDescription.append("\n");
							} 
						} 
						// With four rows, the appended newline starts a fifth row. The check after
						// this block consumes the key once every row is exactly 35 characters.
						if (strs.length == 4) {
							if (row1.length() >= 35) {
								row1 = strs[0].substring(0, 35);
							} else {
								row1 = strs[0].substring(0, row1.length());
							}
							if (row2.length() >= 35) {
								row2 = strs[1].substring(0, 35);
							} else {
								row2 = strs[1].substring(0, row2.length());
							}
							if (row3.length() >= 35) {
								row3 = strs[2].substring(0, 35);
							} else {
								row3 = strs[2].substring(0, row3.length());
							}
							if (row4.length() >= 35) {
								row4 = strs[3].substring(0, 35);
							} else {
								row4 = strs[3].substring(0, row4.length());
							}
							benDescription.setText(row1 + "\n" + row2 + "\n" + row3 + "\n" + row4);
							
							if (row4.length() >= 35 || "\n".equals(ch)) {
								benDescription.append("\n");
							} 
						}	
						// Re-split the rewritten text. If four rows are exactly 35 characters
						// each, the key is consumed and any trailing newline is dropped, leaving
						// 140 characters of content.
						strs = benDescription.getText().split("\n");
						if (strs.length >= 4 && row1.length() == 35 && row2.length() == 35 && row3.length() == 35 && row4.length() == 35){
							event.consume();
							test = strs[0] + "\n" + strs[1] + "\n" + strs[2] + "\n" + strs[3];
							benDescription.setText(test);
						}	
					}
					
				}	
			});
			}
			
			return benDescription;
	}
	public void setDescription(SBTextArea description) {
		this.benDescription = description;
	}
	public SBNavButton getSubmit() {
		if (submit == null) {
			submit = new SBNavButton(SUBMIT_BEN_REF,"PAY_INIsubmit");
		}
		return submit;
	}
	public void setSubmit(SBNavButton submit) {  //NOSONAR
		this.submit = submit;
	}
	/**
	 * The "Cancel" key here must match the literal checked in notifyAction.
	 */
	public SBNavButton getCancel() {
		if (cancel == null) {
			cancel = new SBNavButton("Cancel","PAY_INIcancel");
		}
		return cancel;
	}
	public void setCancel(SBNavButton cancel) {  //NOSONAR
		this.cancel = cancel;
	}
	/**
	 * Logic method to lay out the screen components and initialize all the required objects
	 */
	public void initializeAndLayoutComponents() {
		// Layout only; the text area is filled later by setInitializationDataOnScreen.
		initialize();
	}
	/**
	 * initialize of all the screen components
	 */
	public void initialize() {
		FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
		SimpleFieldContainer searchListPnl = new SimpleFieldContainer();
		FluentGridBagHelper searchPanelHelper = new FluentGridBagHelper(searchListPnl);

		// One column: the label, then the fixed-size text area without fill, then the button row
		// stretched horizontally.
		searchPanelHelper.anchorW().weightX(1.0f).insetBottom(18).add(getDescriptionLbl()).newRow().gridWidth(1)
		.anchorW().weightX(1.0f).fillNone().add(getDescription()).newRow()
		.weightX(1.0f).fillHoriz().add(addTwoButtons(getSubmit(), getCancel()));

    mainPanelHelper.add(searchListPnl);
	  }
	/**
	 * Method used for placing the Buttons on the screen
	 * @param button1 the button placed on the left
	 * @param button2 the button placed on the right
	 * @return SBPanel
	 */
	public SBPanel addTwoButtons(JButton button1, JButton button2) {
		SBPanel buttonsPanel = new SBPanel();
		FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);

		// Both buttons share one row, with the first held to the west edge and the second to the
		// east.
		panelHelper.weightX(1.0f).anchorW().add(button1).anchorE().add(button2);

	  return buttonsPanel;
	}
	/**
	 * fetches most of the initialization data for the screen.
	 * @return Object
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}
	/**
	 * sets the given initialization data onto the screen.
	 * @param dataFromFetch
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	    // Reads benDescription directly rather than through its getter, so
	    // initializeAndLayoutComponents must have run first. Without a map, or without an entry
	    // for selectedRow, the area keeps whatever text it had.
	    if (getBeneficiaryRefMap() != null && getBeneficiaryRefMap().containsKey(selectedRow)) {
	        benDescription.setText(getBeneficiaryRefMap().get(selectedRow));
	    }
	}
	
	/**
	 * Notify the action on the screen.
	 * @param actionKey
	 */
	public void notifyAction(String actionKey) {
	    // Submit stores the typed text with outer whitespace trimmed. Cancel restores the stored
	    // value for selectedRow; with no map or no entry, beneficiaryRef keeps its previous value.
	    // Any other key changes nothing.
	    if (SUBMIT_BEN_REF.equals(actionKey) && getDescription().getText() != null) {
	        setBeneficiaryRef(getDescription().getText().trim());
	    }
	    if ("Cancel".equals(actionKey) && getBeneficiaryRefMap() != null && getBeneficiaryRefMap().containsKey(selectedRow)) {
	        setBeneficiaryRef(getBeneficiaryRefMap().get(selectedRow));
	    }
	}
	/**
	 * @return the payToPnl
	 */
	public EditablePayToPanel getPayToPnl() {
		if (payToPnl == null) {
			payToPnl = new EditablePayToPanel();
		}
		return payToPnl;
	}
	/**
	 * 
	 * @param action Name of the action from the button
	 * @return If screen has validated
	 * 
	 */
	public boolean validateScreen(String action) {
		// Only Submit is validated; any other action passes. Old messages are cleared before the
		// new list is shown, so errors from an earlier attempt do not linger.
		if (SUBMIT_BEN_REF.equals(action)) {
			@SuppressWarnings("deprecation")
			ArrayList<SBMessage> errorMessages = validateScreenElements();
			repaint();
			revalidate();
			resetMessage();
			if (errorMessages.isEmpty()) {
				return true;
			} else {
				setMessages(errorMessages);
				return false;
			}
		} else {
			return true;
		}
	}
	@SuppressWarnings("deprecation")
	protected ArrayList<SBMessage> validateScreenElements() {
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		// Whitespace-only text counts as empty. The field is marked in error, and a
		// mandatory-field message is returned with the localized INIreason text as its parameter.
		if (getDescription().getText().trim().equals("")){
				String[] params = { Internationalizer.getInstance().retrieveValue("INIreason") };
				getDescription().setInError("gERRmandatoryField", params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}
		return message;
	}
	/**
	 * @return the beneficiaryRef
	 */
	public String getBeneficiaryRef() {
		return beneficiaryRef;
	}
	/**
	 * @param beneficiaryRef the beneficiaryRef to set
	 */
	public void setBeneficiaryRef(String beneficiaryRef) {
		this.beneficiaryRef = beneficiaryRef;
	}
    public Map<Integer, String> getBeneficiaryRefMap() {
        return beneficiaryRefMap;
    }
    public void setBeneficiaryRefMap(Map<Integer, String> beneficiaryRefMap) {
        this.beneficiaryRefMap = beneficiaryRefMap;
    }
    public int getSelectedRow() {
        return selectedRow;
    }
    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }
}
