/*
 * Holds a credential type name and a state, both final, with value equality: two instances are
 * equal when both fields match.
 */
package za.co.sb.channel.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * The state one type of credential of a person is in.
 */
public class CredentialState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String credentialName;
    private final String state;

    public CredentialState(final String credentialName, final String state) {
        this.credentialName = credentialName;
        this.state = state;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public String getState() {
        return state;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof CredentialState)) {
            return false;
        }
        final CredentialState that = (CredentialState) other;
        // Objects.equals accepts nulls; e.g. ("PASSWORD","A") equals ("PASSWORD","A") but not
        // ("PASSWORD","L").
        return Objects.equals(credentialName, that.credentialName) && Objects.equals(state, that.state);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields, so equal states hash alike and work as HashSet or HashMap
        // keys.
        return Objects.hash(credentialName, state);
    }
}
