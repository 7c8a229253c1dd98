/*
 * Holds only the service's name as a String, null until set; as the only field, the name is all
 * that tells two services apart.
 */
package za.co.sb.channel.services.cashman.objects;

import java.io.Serializable;

/**
 * A banking service, known by its name.
 */
public class BankingServiceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bankingServiceName;

    public String getBankingServiceName() {
        return bankingServiceName;
    }

    public void setBankingServiceName(final String bankingServiceName) {
        this.bankingServiceName = bankingServiceName;
    }
}
