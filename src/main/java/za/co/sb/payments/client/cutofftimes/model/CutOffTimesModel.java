package za.co.sb.payments.client.cutofftimes.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Simple data model.
 */
public class CutOffTimesModel extends Model {

	
	/**
	 * Constructor for model instantiation 
	 * 
	 * @param module the module passed to the base model
	 * @param function the function passed to the base model
	 */
	public CutOffTimesModel(String module, String function){
		
		super(module, function);
				
	}
	
	/**
	 * Constructor for model instantiation 
	 * 
	 * @param module the module passed to the base model
	 * @param function the function passed to the base model
	 * @param refreshRate the refresh rate passed to the base model
	 * @param isCacheable whether data is cacheable
	 */
	public CutOffTimesModel(String module, String function, long refreshRate, boolean isCacheable){
		
		super(module, function, refreshRate, isCacheable);
		
	}
	
	/**
	 * Fetches the table data from the server on every call, with no search criteria.
	 */
	public Data getTableData() {
        
		return this.getDataObjectFromServer();
		
	}
	
	/**
	 * Same server fetch, filtered by the given search criteria.
	 */
	public Data getTableData(TransferObject searchCriteria) {
        
		return this.getDataObjectFromServer(searchCriteria);
		
	}

	@Override
	public TransferObject getTransferObject() {
		
		 // Always throws a RuntimeException, so no caller can get a transfer object from this
		 // overload.
		 throw new RuntimeException("Method not implemented");
		
	}

	public ResultTO doCRUD(AbstractCRUDTO abstractTO) {
		
		return null;
		
	}

	@Override
	public TransferObject getTransferObject(TransferObject oTO) {
		
		return null;
		
	}
	

}
