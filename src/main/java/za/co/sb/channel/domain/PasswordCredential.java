/*
 * A Credential whose type name is always the fixed text "PASSWORD".
 */
package za.co.sb.channel.domain;

/**
 * A password credential.
 */
public class PasswordCredential extends Credential {

    private static final long serialVersionUID = 1L;

    @Override
    public String getCredentialName() {
        return "PASSWORD";
    }
}
