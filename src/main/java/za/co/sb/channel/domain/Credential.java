package za.co.sb.channel.domain;

import java.io.Serializable;

/**
 * A means by which a person authenticates, of a named type and in a state (e.g. "A" active, "L" locked).
 */
public abstract class Credential implements Serializable {

    private static final long serialVersionUID = 1L;

    private String state;

    /**
     * @return the credential type, e.g. "PASSWORD"
     */
    public abstract String getCredentialName();

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }
}
