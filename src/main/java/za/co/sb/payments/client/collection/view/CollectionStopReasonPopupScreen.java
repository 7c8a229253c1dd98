/*
 * Supplies the stop-batch wording and submit button for the shared reason panel and connects the
 * panel to the screen flow. The flow sets an InstructionGroupActionCRUDTO through setCRUDTO.
 * validateScreen gates the submit and close actions, and notifyAction copies the typed reason into
 * that transfer object. The submit key "StopCollectionGroup" and the inherited cancel key "Close"
 * are the two actions validateScreen checks. The layout is built only when
 * initializeAndLayoutComponents runs, since this class has no constructor that calls initialize.
 */
package za.co.sb.payments.client.collection.view;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupActionCRUDTO;

/**
 * The popup screen where the reason for stopping a collection batch is entered.
 */
public class CollectionStopReasonPopupScreen extends CollectionReasonPanel implements ScreenComponent
    {
        /**
         * Class name
         */
        private final String className = CollectionStopReasonPopupScreen.class.getName();

        /**
         * Logger
         */
        private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

        /**
         * Instruction Group Action CRUDTO
         */
        private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;

        /**
         * label for the stop reason
         */
        @Override
        public SBI18NLabel getLblReason()
            {
                // Built on the first call and reused afterwards; the inherited initialize calls
                // this getter to place the label.
                if (lblReason == null)
                    {
                        lblReason = new SBI18NLabel("PAY_INIreasonForStopCollectionBatch", true,
                                0);
                    }
                return lblReason;
            }

        @Override
        public SBNavButton getBtnSubmit()
            {
                if (btnSubmit == null)
                    {
                        // This action key must match the "StopCollectionGroup" check in
                        // validateScreen, or the reason would not be validated before submit.
                        btnSubmit = new SBNavButton("StopCollectionGroup", "INIsubmit");
                    }
                return btnSubmit;
            }

        @Override
        public void initializeScreen()
            {
            }

        @Override
        public void initializeAndLayoutComponents()
            {
                try
                    {
                        // Any failure while building the layout is logged with its stack trace and
                        // rethrown as a runtime exception carrying a loading-failure key, so
                        // callers see one exception type.
                        initialize();
                    }
                catch (Exception e)
                    {
                        log.logp(Level.SEVERE, className,
                                "CollectionStopReasonPopupScreen - Constructor ", CommonLogUtil.stack2string(e));
                        throw new TanzaniteRuntimeException("ERRloadingFailure");
                    }
            }

        @Override
        public Object fetchInitializationData()
            {
                return null;
            }

        @Override
        public void setInitializationDataOnScreen(Object dataFromFetch)
            {
            }

        /**
         * Get CRUDTO
         * @return AbstractCRUDTO
         */
        @Override
        public AbstractCRUDTO getCRUDTO()
            {
                return instructionGroupActionCRUDTO;
            }// end getCRUDTO

        /**
         * Set the transferObject Object on the screen
         * @param transferObject
         */
        @Override
        public void setCRUDTO(TransferObject transferObject)
            {
                // A null argument is ignored and keeps the earlier transfer object. An object of
                // any type other than InstructionGroupActionCRUDTO fails the cast with a
                // ClassCastException.
                if (transferObject != null)
                    {
                        instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) transferObject;
                    }
            }

        /**
         * Validates the reason on submit and asks for confirmation on close.
         * @param action
         * @return whether the action may proceed
         */
        public boolean validateScreen(String action)
            {
                ArrayList<SBMessage> errorMessages;
                // Clears earlier messages first, so a passing check does not leave old errors on
                // screen.
                this.resetMessage();
                if ("StopCollectionGroup".equals(action))
                    {
                        errorMessages = validateScreenElements();
                        // Repainting and revalidating make the text area's error marking from
                        // validation show at once.
                        this.repaint();
                        this.revalidate();
                        // Example: a reason of three spaces trims to empty and yields one message,
                        // so the messages are shown and false blocks the submit.
                        if (errorMessages.size() == 0)
                            return true;
                        else
                            {
                                this.setMessages(errorMessages);
                                return false;
                            }
                    }
                else
                    {
                        if ("Close".equals(action))
                            {
                                String[] options =
                                    {"INIyes",
                                            "INIno"};
                                // Asks the user to confirm closing, with yes and no as the
                                // options. Only a return value of 0 lets the close go ahead; any
                                // other value keeps the popup open.
                                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel",
                                        "INIwarning", 0, 2,
                                        options);
                                if (returnValue == 0)
                                    {
                                        return true;
                                    }
                                else
                                    return false;
                            }
                    }

                // Actions other than submit and close are never blocked.
                return true;
            }

        @Override
        public void notifyAction(String action)
            {
                // Runs for any action key, not only submit, and stores the text untrimmed. The
                // transfer object must already be set through setCRUDTO or the setter, or this
                // throws a NullPointerException.
                String reason = getTxaReason().getText();
                instructionGroupActionCRUDTO.setReason(reason);
            }

        public void notifyReturn(String action)
            {
            }

        @Override
        public void setupForNotifyReturn(String originalActionKey)
            {
            }

        @Override
        public Object fetchNotifyReturnData(String originalActionKey)
            {
                return null;
            }

        @Override
        public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
            {

            }

        /**
         * @return the instructionGroupActionCRUDTO
         */
        public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO()
            {
                return instructionGroupActionCRUDTO;
            }

        /**
         * @param instructionGroupActionCRUDTO the instructionGroupActionCRUDTO to set
         */
        public void setInstructionGroupActionCRUDTO(
                InstructionGroupActionCRUDTO instructionGroupActionCRUDTO)
            {
                this.instructionGroupActionCRUDTO = instructionGroupActionCRUDTO;
            }

    }
