/*
 * A Model that sends each data request straight to the server. getTransferObject and getTableData,
 * with or without arguments, call the matching server fetch in the base class, and doCRUD hands a
 * CRUD transfer object to doCRUDServer. The constructors only forward module, function, method,
 * refresh rate, cacheable and remote settings to the matching Model constructor.
 */
package za.co.sb.payments.client.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class GenericModel extends Model {

    public GenericModel(String module, String function, long refreshRate, boolean isCacheable) {
        super(module, function, refreshRate, isCacheable);
    }

    public GenericModel(String module, String function, String method, boolean remote) {
        super(module, function, method, remote);
    }

    public GenericModel(String module, String function, String method, long refreshRate, boolean isCacheable, boolean remote) {
        super(module, function, method, refreshRate, isCacheable, remote);
    }

    /**
     * The two-argument form leaves every other setting to the base class.
     */
    public GenericModel(String module, String function) {
        super(module, function);
    }

    @Override
    public TransferObject getTransferObject() {
        return getTransferObjectFromServer();
    }

    public Data getTableData() {
        return getDataObjectFromServer();
    }

    public Data getTableData(TransferObject args) {
        return getDataObjectFromServer(args);
    }

    @Override
    public TransferObject getTransferObject(TransferObject args) {
        return super.getTransferObjectFromServer(args);
    }

    public ResultTO doCRUD(AbstractCRUDTO crudTO) {
        return doCRUDServer(crudTO);
    }
}
