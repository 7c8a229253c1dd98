/*
 * Serializable holder pairing a Person with that person's credential states and a flag that
 * records whether the NokNok check is down. It only stores what callers set. The two-argument
 * constructor leaves the flag false. The set is kept by reference, not copied.
 */
package za.co.sb.platform.preaccessservice.to;

import java.io.Serializable;
import java.util.Set;

import za.co.sb.channel.domain.CredentialState;
import za.co.sb.channel.domain.Person;

public class PersonCredentials implements Serializable
{
    private static final long serialVersionUID = 7084405752466028301L;

    private Person person;
    private Set<CredentialState> credentialStates;
    private boolean nokNokDown;

    public PersonCredentials() {
    }

    public PersonCredentials(Person person, Set<CredentialState> credentialStates) {
        this.person = person;
        this.credentialStates = credentialStates;
    }

    public Person getPerson()
    {
        return person;
    }

    public Set<CredentialState> getCredentialStates()
    {
        return credentialStates;
    }

    public void setPerson(Person person)
    {
        this.person = person;
    }

    public void setCredentialStates(Set<CredentialState> credentialStates)
    {
        this.credentialStates = credentialStates;
    }

    public boolean isNokNokDown() {
        return nokNokDown;
    }

    public void setNokNokDown(boolean nokNokDown) {
        this.nokNokDown = nokNokDown;
    }
}
