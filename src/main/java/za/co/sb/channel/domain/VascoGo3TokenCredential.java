/*
 * A Credential whose type name is always the fixed text "VASCOGO3"; its state comes from
 * Credential.
 */
package za.co.sb.channel.domain;

/**
 * A Go3 hardware-token credential.
 */
public class VascoGo3TokenCredential extends Credential {

    private static final long serialVersionUID = 1L;

    @Override
    public String getCredentialName() {
        return "VASCOGO3";
    }
}
