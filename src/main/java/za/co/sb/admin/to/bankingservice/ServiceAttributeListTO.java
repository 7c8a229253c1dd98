/*
 * Holds a banking service's attribute values in an ArrayList made with the object; the getter
 * returns that list itself, so additions through it are kept here.
 */
package za.co.sb.admin.to.bankingservice;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The attribute values of a banking service.
 */
public class ServiceAttributeListTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private List<ServiceAttributeTO> serviceAttributes = new ArrayList<ServiceAttributeTO>();

    public List<ServiceAttributeTO> getServiceAttributes() {
        return serviceAttributes;
    }

    public void setServiceAttributes(List<ServiceAttributeTO> serviceAttributes) {
        this.serviceAttributes = serviceAttributes;
    }
}
