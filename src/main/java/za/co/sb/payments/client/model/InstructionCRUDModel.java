package za.co.sb.payments.client.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Model that is used for CRUD TO invoking and transfer object retrieval only.
 */
public class InstructionCRUDModel extends Model {

    public InstructionCRUDModel(String arg0, String arg1) {
        // Refresh rate 0 and not cacheable, so this model keeps nothing between calls.
        this(arg0, arg1, 0, false);
    }

    public InstructionCRUDModel(String module, String function, long refreshRate, boolean isCacheable) {
        super(module, function, refreshRate, isCacheable);
    }

    /**
     * Only doCRUD and the parameterised getTransferObject work. The other reads throw
     * RuntimeException at run time, not at compile time.
     */
    public ResultTO doCRUD(AbstractCRUDTO crudTO) {
        return doCRUDServer(crudTO);
    }
    
    /**
     * Table data is not allowed to be retrieved on this type of model.
     */
    public Data getTableData() {
        throw new RuntimeException("Method not implemented");
    }

    /**
     * Table data is not allowed to be retrieved on this type of model.
     */
    public Data getTableData(TransferObject arg0) {
        throw new RuntimeException("Method not implemented");
    }

    /**
     * Transfer objects are not allowed to be retrieved without parameters on this type of model.
     */
    @Override
    public TransferObject getTransferObject() {
        throw new RuntimeException("Method not implemented");
    }

    /**
     * Retrieves a transfer object from the server for the given parameters.
     */
    @Override
    public TransferObject getTransferObject(TransferObject params) {
        return getTransferObjectFromServer(params);
    }
}
