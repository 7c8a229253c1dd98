package za.co.sb.payments.client.biller.view;

import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerConnectivityTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Builds the CRUD transfer object of a biller update from the biller being edited.
 */
public final class BillerCRUDTOConverter {

    private BillerCRUDTOConverter(){
        super();
    }

    /**
     * Copies the biller's key, id, name, status, action and customer, and a copy of its
     * connectivity (a new one when the biller has none), so the file paths set on the CRUD leave
     * the biller as it is.
     */
    public static BillerCRUDTO BillerTOtoBillerCRUDTOconversion(BillerTO billerTO){
        BillerCRUDTO billerCRUDTO = new BillerCRUDTO();
        billerCRUDTO.setBillerkey(billerTO.getEntityKey());
        billerCRUDTO.setBillerId(billerTO.getBillerId() == null ? null : String.valueOf(billerTO.getBillerId()));
        billerCRUDTO.setName(billerTO.getBillerName());
        billerCRUDTO.setAuthoriseStatus(billerTO.getBillerAuthoriseStatus());
        billerCRUDTO.setAction(billerTO.getBillerAction());
        billerCRUDTO.setCustomerKey(billerTO.getBillerCustomerKey());
        BillerConnectivityTO connectivity = DozerMapper.map(billerTO.getBillerConnectivityTO(), BillerConnectivityTO.class);
        billerCRUDTO.setBillerConnectivityTO(connectivity == null ? new BillerConnectivityTO() : connectivity);
        return billerCRUDTO;
    }
}
