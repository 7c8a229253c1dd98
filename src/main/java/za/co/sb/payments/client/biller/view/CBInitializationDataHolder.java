/*
 * Holds a single BillerTO as screen initialization data; the reference is fixed once constructed
 * and cannot be replaced.
 */
package za.co.sb.payments.client.biller.view;

import za.co.sb.payments.biller.to.BillerTO;

public class CBInitializationDataHolder{

    private final BillerTO billerTO;

    public BillerTO getBillerTO() {
        return billerTO;
    }

    public CBInitializationDataHolder(BillerTO billerTO){
        this.billerTO = billerTO;        
    }
	
}
