/*
 * Popup that collects a mandatory decline reason for a third-party record and writes it into a
 * CRUD transfer object supplied by the caller. Its layout is built when the flow calls
 * initializeAndLayoutComponents: a label, a fixed-size text area and Submit and Cancel buttons.
 * Submit fires the "Submit" action through the flow controller; validateScreen rejects a blank
 * reason, and notifyAction copies the text into bopThirdPartyCRUDTO, which getCRUDTO then returns.
 * setBopThirdPartyCRUDTO must be called before Submit is notified.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;

public class DeclineReasonBOPThirdPartyPopup extends SBPanel implements
    ScreenComponent {
  private static final long serialVersionUID = -634722483006172261L;
  private SBScrollableTextArea txtReason = null;
  private SBNavButton btnCancel = null;
  protected SBButton btnSubmit = null;
  protected SBI18NLabel lblReason = null;
  private String reasonTitle = null;
  private BOPThirdPartyCRUDTO bopThirdPartyCRUDTO;

  public void initializeAndLayoutComponents()
  {
    // Any failure while building the layout is rethrown as a runtime exception carrying the
    // loading-failure message key.
    try {
      initialize();
    } catch (Exception e) {
      throw new TanzaniteRuntimeException("ERRloadingFailure");
    }
  }

  /**
   * This method initalises the object
   */
  protected void initialize()
  {
    // Label and text area span both columns; Submit sits in column 0 anchored north-west and
    // Cancel in column 1 anchored north-east, so the buttons land at opposite edges.
    GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0,
        1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 10, 0, 0), 0, 0);

    GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1,
        1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);

    GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1,
        1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 10, 5, 0), 0, 0);

    GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1,
        1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(5, 0, 5, 10), 0, 0);

    setLayout(new GridBagLayout());

    add(getLblReason(), gbcLabel);
    add(getTxaReason(), gbcTxaReason);
    add(getBtnSubmit(), gbcBtnSubmit);
    add(getBtnCancel(), gbcBtnCancel);

  }

  /**
   * Instanciate the reason field.
   * 
   */
  protected SBScrollableTextArea getTxaReason()
  {
    if (txtReason == null) {
      txtReason = new SBScrollableTextArea(250);
      // Applying the same 200 by 100 size as minimum, maximum and preferred, on both the scroll
      // wrapper and the inner text area, keeps the layout from resizing the field.
      Dimension dimensions = new Dimension(200, 100);
      txtReason.setSize(dimensions);
      txtReason.setMinimumSize(dimensions);
      txtReason.setMaximumSize(dimensions);
      txtReason.setPreferredSize(dimensions);
      txtReason.getTextArea().setEditable(true);
      txtReason.getTextArea().setEnabled(true);
      txtReason.getTextArea().setSize(dimensions);
      txtReason.getTextArea().setMinimumSize(dimensions);
      txtReason.getTextArea().setMaximumSize(dimensions);
      txtReason.getTextArea().setPreferredSize(dimensions);
    }
    return txtReason;
  }

  public boolean validateScreen(String action)
  {
    if ("Submit".equals(action)) {
      ArrayList<SBMessage> errorMessages = validateScreenElements();
      // Repaint and revalidate so the error marking set by validateScreenElements shows
      // immediately.
      repaint();
      revalidate();

      // An empty message list means valid; otherwise the messages are shown and the action is
      // blocked. Actions other than Submit always pass.
      if (errorMessages.size() == 0) {
        return true;
      } else {
        setMessages(errorMessages);

        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public Object fetchInitializationData()
  {
    return null;
  }

  public void setInitializationDataOnScreen(Object dataFromFetch)
  {

  }

  /**
   * getReasonTitle.
   * 
   * @return String reasonTitle
   */
  public String getReasonTitle()
  {
    return reasonTitle;
  }

  /**
   * setReasonPopupTitle.
   * 
   * @param reasonTitle
   */
  public void setReasonPopupTitle(String reasonTitle)
  {
    this.reasonTitle = reasonTitle;
  }

  public void notifyAction(String actionKey)
  {
    if ("Submit".equals(actionKey)) {
      // Needs bopThirdPartyCRUDTO set beforehand; the reason is stored exactly as typed,
      // untrimmed.
      bopThirdPartyCRUDTO.setDeclineReason(getReason());
    }
  }

  /**
   * Reason label.
   */
  public SBI18NLabel getLblReason()
  {
    if (lblReason == null) {
      lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true,
          SwingConstants.CENTER);
    }
    return lblReason;
  }

  /**
   * Submitt button.
   */
  public SBButton getBtnSubmit()
  {
    if (btnSubmit == null) {
      // Submit is a plain button whose action fires "Submit", while Cancel is a navigation button
      // bound to "Close".
      btnSubmit = new SBButton(
          new AbstractSBAction("INIsubmit") {
            private static final long serialVersionUID = 9192656584702955226L;

            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
              FlowFactory.getInstance().getFlowController()
                  .fireAction("Submit");
            }
          });
    }
    return btnSubmit;
  }

  /**
   * Cancel button.
   */
  private SBNavButton getBtnCancel()
  {
    if (btnCancel == null) {
      btnCancel = new SBNavButton("Close", "INIcancel");
    }
    return btnCancel;
  }

  public String getReason()
  {
    return getTxaReason().getText();
  }

  /**
   * Validate all screen elements.
   * 
   * @return ArrayList
   */
  protected ArrayList<SBMessage> validateScreenElements()
  {
    ArrayList<SBMessage> message = new ArrayList<SBMessage>();

    // Trimming makes whitespace-only input count as empty, so "   " fails; the same parameter
    // array feeds both the field marking and the returned message.
    if (getTxaReason().getText().trim().equals("")) {
      String[] params = {Internationalizer.getInstance().retrieveValue(
          "INIreason")};

      getTxaReason().setInError("gERRmandatoryField", params);

      message.add(
          new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
    }
    return message;

  }

  @Override
  public AbstractCRUDTO getCRUDTO()
  {
    // Returns the same object as getBopThirdPartyCRUDTO, null until the setter is called.
    return bopThirdPartyCRUDTO;
  }

  public BOPThirdPartyCRUDTO getBopThirdPartyCRUDTO()
  {
    return bopThirdPartyCRUDTO;
  }

  public void setBopThirdPartyCRUDTO(
      BOPThirdPartyCRUDTO bopThirdPartyCRUDTO)
  {
    this.bopThirdPartyCRUDTO = bopThirdPartyCRUDTO;
  }

}
