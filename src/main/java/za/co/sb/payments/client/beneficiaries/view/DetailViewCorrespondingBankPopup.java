package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * This is the main panel that shows the corresponding bank details
 */
public class DetailViewCorrespondingBankPopup extends SBPanel implements
		ScreenComponent 
{
  	private String className= DetailViewCorrespondingBankPopup.class.getName(); 
  	/**
  	 * Logger keyed by this class's fully qualified name.
  	 */
  	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
  	
    private DetailViewMinimumBankDetailPanel detailViewMinimumBankDetailPanel = null;
    private SelectBankNavigationDataModel correspondingBankDetails = null;

     /**
     * Initializes this panel
     */
    public void initialize()
    {
    	setLayout(new GridBagLayout());
    	// A single cell with fill BOTH and weights 1.0, so the detail panel takes all the popup's
    	// space inside 10px top and bottom and 5px side margins.
    	GridBagConstraints gcMain = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10,5,10,5), 0,0);
    	add(getDetailViewMinimumBankDetailPanel(),gcMain);
    }
    
   
    /**
     * @return detailViewMinimumBankDetailPanel the corresponding bank details
     */
    public DetailViewMinimumBankDetailPanel getDetailViewMinimumBankDetailPanel() 
    {
    	if (detailViewMinimumBankDetailPanel == null )
    	{
    		// The key sets the titled border of the detail panel. It is used only when the panel
    		// is first created.
    		detailViewMinimumBankDetailPanel = new DetailViewMinimumBankDetailPanel("INIreceiversCorrespondentAddressClearingBank");
    	}
		return detailViewMinimumBankDetailPanel;
	}

	/**
	 * @param model the corresponding bank details to display
	 */
	public void setCorrespondingBankModel(SelectBankNavigationDataModel model)
	{
		// Only stored here. The fields are filled when setInitializationDataOnScreen runs, so the
		// model must be set before that call.
		correspondingBankDetails = model;
	}
	
    /**
     * Method used to do any initialization required on the screen before it is made visible.
     * e.g. disabling a screen that has no data.
     */
	@Override
	public void initializeScreen()
	{

		// Method implementation required by ScreenComponent interface
	}
	

   /**
    * This will initialize and layout components
    */
   public void initializeAndLayoutComponents()
   {
		try
		{
			initialize();						
		}
		catch(Exception e)
		{
			// The full stack trace is logged here, because the exception thrown next carries only
			// a message key.
			log.logp(Level.SEVERE, className, "DetailViewCorrespondingBankPopup - Constructor ",CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
   }


   /**
    * {@inheritDoc}
    */
   public void setInitializationDataOnScreen(Object dataFromFetch) 
   {
   	   // With no model set, the fields keep whatever they already show.
   	   if (correspondingBankDetails != null)
   		   getDetailViewMinimumBankDetailPanel().setupFields(correspondingBankDetails);
   }

   /**
    * {@inheritDoc}
    */
	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// Always throws: the flow must not ask this screen for a transfer object.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	/**
	 * {@inheritDoc}
	 */
    public void setCRUDTO(TransferObject arg0)
    {
        // Always throws: this screen accepts no transfer object.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
	 * {@inheritDoc} Methods required by the ScreenComponent interface.
	 */
	public void notifyAction(String actionKey)
	{
		// Nothing to handle
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyReturn(String actionKey)
	{
		// Nothing to handle
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupForNotifyReturn(String originalActionKey)
	{
		// Nothing to setup
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey)
	{
		// No data to fetch
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{
		// No data to set
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object fetchInitializationData()
	{
		// No data to fetch
		return null;
	}
}
