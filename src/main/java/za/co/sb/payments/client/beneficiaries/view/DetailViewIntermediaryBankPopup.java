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
 * This is the main panel that shows the intermediary bank details
 */
public class DetailViewIntermediaryBankPopup extends SBPanel implements
		ScreenComponent 
{
	private String className= DetailViewIntermediaryBankPopup.class.getName(); 
	/**
	 * Logger keyed by this class's fully qualified name.
	 */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	
  	private DetailViewMinimumBankDetailPanel detailViewMinimumBankDetailPanel = null;
  	private SelectBankNavigationDataModel intermediaryBankDetails = null;

    /**
     * Initializes this panel
     */
    public void initialize()
    {
    	setLayout(new GridBagLayout());
    	// One cell filling BOTH with weights 1.0 gives the whole popup to the detail panel, with
    	// 10px vertical and 5px horizontal insets.
    	GridBagConstraints gcMain = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10,5,10,5), 0,0);
    	add(getDetailViewMinimumBankDetailPanel(),gcMain);
    }

    /**
     * @return detailViewMinimumBankDetailPanel the minimum bank detail panel
     */
    public DetailViewMinimumBankDetailPanel getDetailViewMinimumBankDetailPanel() 
    {
    	if (detailViewMinimumBankDetailPanel == null )
    	{
    		// Title key for the border. It is fixed when this panel is first created.
    		detailViewMinimumBankDetailPanel = new DetailViewMinimumBankDetailPanel("INIintermediaryBank");
    	}
		return detailViewMinimumBankDetailPanel;
	}
    
	/**
	 * @param model the intermediary bank details to display
	 */
	public void setIntBankModel(SelectBankNavigationDataModel model)
	{
		// Stored only. It is displayed when setInitializationDataOnScreen runs, so set it before
		// that call.
		intermediaryBankDetails = model;
	}

   @Override
   public void initializeScreen()
   {
   	// Method implementation required by ScreenComponent interface
   }

   /**
    * This will initialize and layout UI components.
    */
   public void initializeAndLayoutComponents()
   {
		try
		{
			initialize();						
		}
		catch(Exception e)
		{
			// The stack trace is logged before being replaced by the generic "ERRloadingFailure"
			// error.
			log.logp(Level.SEVERE, className, "DetailViewIntermediaryBankPopup - Constructor ",CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
   }

   /**
    * {@inheritDoc}
    */
   public void setInitializationDataOnScreen(Object dataFromFetch) 
   {
	   // A null model leaves the displayed fields unchanged.
	   if (intermediaryBankDetails != null)
		   getDetailViewMinimumBankDetailPanel().setupFields(intermediaryBankDetails);
   }

   /**
    * {@inheritDoc}
    */
	@Override
	public AbstractCRUDTO getCRUDTO() 
	{
		// Always throws: no transfer object is held by this screen.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	/**
	 * {@inheritDoc}
	 */
    public void setCRUDTO(TransferObject arg0) 
    {
        // Always throws: a transfer object cannot be set on this screen.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /** 
     * methods required by the ScreenComponent interface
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
