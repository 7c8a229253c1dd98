/*
 * Holds an e-mail address and a mobile number as plain Strings, null until set; neither setter
 * checks the format, so any text is kept as given.
 */
package za.co.sb.channel.domain;

import java.io.Serializable;

/**
 * How a person is reached: e-mail address and mobile number.
 */
public class ContactDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emailAddress;
    private String mobileNumber;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(final String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
