package za.co.sb.core.to;

import java.io.Serializable;

import za.co.sb.core.datamodel.Data;

/**
 * A transfer object: a bean that turns itself into a Data and builds a new instance of its class
 * from a Data that carries its class name. Most TOs write both methods out; a plain bean that does
 * not gets the property-by-property conversion of TransferObjectUtil.
 */
public interface TransferObject extends Serializable
{
    default Data returnAsData()
    {
        return TransferObjectUtil.beanAsData(this);
    }

    default TransferObject returnInstanceFromData(Data data)
    {
        return TransferObjectUtil.beanFromData(this, data);
    }
}
