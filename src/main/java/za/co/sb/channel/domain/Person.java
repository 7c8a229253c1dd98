/*
 * Holds the state of one person: identity, contact and address details, communication preferences,
 * KYC and compliance data, and a collection of credentials. Plain getters and setters carry most
 * fields, and the lookup methods scan the credential collection either by exact class or by
 * credential name. isPasswordResetPermitted combines the passwordResetAllowed flag with three
 * protected checks on status, contact details and credential states. The credential check rests on
 * a static table that lists credential names and the states in which each qualifies for a reset.
 */
package za.co.sb.channel.domain;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.bph.domain.Suspendable;
import com.jalremex.bph.domain.common.EntityParameter;
import com.jalremex.tanzanite.domain.interfaces.EntityNotStoredIn1StLevelCache;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.dataaccess.ParameterUtils;

/**
 * Defines characteristics of an actor involved in a transaction. Actors can be internal to the organization, e.g. employees representing
 * various functions within the organization, or external to the organization e.g. clients, customers, vendors issuers.
 * <p/>
 * It is a generalization of individual entities such as employees, customers, etc
 * <p/>
 * Person Credentials can be used to authenticate/authorize.
 */

public class Person extends DomainEntityAdapter implements DomainEntity, Suspendable, EntityNotStoredIn1StLevelCache {

    //  Credential types and the states that allow a password reset
    private static final Map<String, Set<String>> PASSWORD_RESET_STATES;

    static {
        // Builds the reset table once, at class load: a "VASCOGO3" credential qualifies only in
        // state "A", and a "PASSWORD" credential qualifies in "A" or "L". Both the sets and the
        // map are wrapped as unmodifiable, so the table cannot change after initialisation.
        final Map<String, Set<String>> mapping = new HashMap<String, Set<String>>();
        
        mapping.put("VASCOGO3", Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("A"))));
        mapping.put("PASSWORD", Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("A", "L"))));
        
        PASSWORD_RESET_STATES = Collections.unmodifiableMap(mapping);
    }

    //  Authentication credential messages
    private static final String CREDENTIAL_TYPE_ERR = "Credential with type ''{0}'' is not found.";

    private static final long serialVersionUID = 6931883862373248746L;
    
    /**
     * Equals the number of credential types in the reset table, which is 2 here. It must stay
     * declared after the static block above, because static initialisers run in textual order;
     * declared earlier, it would call size() on a still-null map and fail class initialisation.
     */
    private static final int MIN_CREDENTIALS_SIZE =  PASSWORD_RESET_STATES.size();

    private String bankGroupId;
    private String personId;
    private String personName;
    private ContactDetails contact;
    private String externalId;
    private char status;
    private Address address;
    private Locale locale;
    private String gender;
    private Timestamp birthDate;
    private boolean emailNotification;
    private boolean suspended;
    /**
     * Starts as an empty list, but setCredentials may replace it with null, which is why every
     * method that walks it checks for null first.
     */
    private Collection<Credential> credentials = new ArrayList<Credential>();

    private boolean smsNotification;
    private boolean telephoneUseForCommunication;
    private boolean faxUseForCommunication;
    private boolean emailUseForCommunication;
    private boolean mobileUseForCommunication;
    private boolean kycFlag;
    private String kycDoneUserID;
    private Timestamp kycDateAndTime;
    private String alternatePhoneNumber;
    private Serializable identificationTypeKey;
    private PostalAddress postalAddress;
    private boolean complianceIndicator;
    private Timestamp complianceDate;
    /**
     * This is only one of the four conditions in isPasswordResetPermitted, so setting it alone
     * does not permit a reset.
     */
    private boolean passwordResetAllowed;
    private boolean boltStyle;
    private boolean pureHost;
    private String otpToken;


    /**
     * Every field keeps its default value, and credentials stays the empty list.
     */
    public Person() {
    }

    /**
     * @param bankGroupId bankGroupId
     * @param personId    personId
     * @param name        person name
     * @param status      status
     */
    public Person(
            final String bankGroupId,
            final String personId,
            final String name,
            final char status) {
        this.bankGroupId = bankGroupId;
        this.personId = personId;
        this.personName = name;
        this.status = status;
    }

    public ContactDetails getContact() {
        return contact;
    }

    public void setContact(ContactDetails details) {
        this.contact = details;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }


    public String getBankGroupId() {
        return bankGroupId;
    }

    public void setBankGroupId(final String bankGroupId) {
        this.bankGroupId = bankGroupId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(final String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(final String personName) {
        this.personName = personName;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    /**
     * The suspended flag is separate from status and authoriseStatus, but isActiveStatus also
     * requires it to be false.
     */
    @Override
    public boolean isSuspended() {
        return suspended;
    }

    @Override
    public void setSuspended(final boolean suspended) {
        this.suspended = suspended;
    }

    @Override
    public Serializable getEntityDisplayName() {
        return this.getPersonName();
    }

    /**
     * Builds a fresh list on every call holding one parameter, "entityKey", mapped to personId; a
     * null personId is passed through as is.
     */
    @Override
    public List<EntityParameter> getUniqueIdentifier() {
        List<EntityParameter> list = new ArrayList<EntityParameter>();
        list.add(new EntityParameter("entityKey", this.getPersonId()));
        return list;
    }

    public Timestamp getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Timestamp date) {
        this.birthDate = date;
    }

    public boolean isEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(final boolean emailnotification) {
        this.emailNotification = emailnotification;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    
    /**
     * Returns the field itself, so changes made through the returned collection change this
     * person's credentials.
     */
    public Collection<Credential> getCredentials() {
        return credentials;
    }

    public void setCredentials(Collection<Credential> credentials) {
        this.credentials = credentials;
    }

    /**
     * @return The password credential
     */
    public PasswordCredential findPasswordCredential() {
        // Matches on the exact runtime class, so a subclass of PasswordCredential is not found.
        // The first match in iteration order wins, and null is returned when there is no match or
        // the collection is null.
        if (credentials != null) {
            for (final Credential credential : credentials) {
                if (credential.getClass().equals(PasswordCredential.class)) {
                    return (PasswordCredential) credential;
                }
            }
        }
        return null;
    }

    public VascoGo3TokenCredential findVascoGo3TokenCredential() {
        // Uses the same exact-class scan as findPasswordCredential, here for
        // VascoGo3TokenCredential.
        if (credentials != null) {
            for (final Credential credential : credentials) {
                if (credential.getClass().equals(VascoGo3TokenCredential.class)) {
                    return (VascoGo3TokenCredential) credential;
                }
            }
        }
        return null;
    }

    public String getAlternatePhoneNumber() {
        return alternatePhoneNumber;
    }

    public void setAlternatePhoneNumber(String alternatePhoneNumber) {
        this.alternatePhoneNumber = alternatePhoneNumber;
    }

    public boolean isEmailUseForCommunication() {
        return emailUseForCommunication;
    }

    public void setEmailUseForCommunication(boolean emailUseForCommunication) {
        this.emailUseForCommunication = emailUseForCommunication;
    }

    public boolean isFaxUseForCommunication() {
        return faxUseForCommunication;
    }

    public void setFaxUseForCommunication(boolean faxUseForCommunication) {
        this.faxUseForCommunication = faxUseForCommunication;
    }

    public Serializable getIdentificationTypeKey() {
        return identificationTypeKey;
    }

    public void setIdentificationTypeKey(Serializable identificationTypeKey) {
        this.identificationTypeKey = identificationTypeKey;
    }

    public Timestamp getKycDateAndTime() {
        return kycDateAndTime;
    }

    public void setKycDateAndTime(Timestamp kycDateAndTime) {
        this.kycDateAndTime = kycDateAndTime;
    }

    public String getKycDoneUserID() {
        return kycDoneUserID;
    }

    public void setKycDoneUserID(String kycDoneUserID) {
        this.kycDoneUserID = kycDoneUserID;
    }

    public boolean isKycFlag() {
        return kycFlag;
    }

    public void setKycFlag(boolean kycFlag) {
        this.kycFlag = kycFlag;
    }

    public boolean isMobileUseForCommunication() {
        return mobileUseForCommunication;
    }

    public void setMobileUseForCommunication(boolean mobileUseForCommunication) {
        this.mobileUseForCommunication = mobileUseForCommunication;
    }

    public boolean isSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(boolean smsNotification) {
        this.smsNotification = smsNotification;
    }

    public boolean isTelephoneUseForCommunication() {
        return telephoneUseForCommunication;
    }

    public void setTelephoneUseForCommunication(boolean telephoneUseForCommunication) {
        this.telephoneUseForCommunication = telephoneUseForCommunication;
    }

    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setComplianceDate(Timestamp complianceDate) {
        this.complianceDate = complianceDate;
    }

    public Timestamp getComplianceDate() {
        return complianceDate;
    }

    public void setComplianceIndicator(boolean complianceIndicator) {
        this.complianceIndicator = complianceIndicator;
    }

    public boolean isComplianceIndicator() {
        return complianceIndicator;
    }

    public boolean isPasswordResetAllowed() {
        return passwordResetAllowed;
    }

    public void setPasswordResetAllowed(boolean passwordResetAllowed) {
        this.passwordResetAllowed = passwordResetAllowed;
    }

    
    public boolean isBoltStyle() {
        return boltStyle;
    }

    public void setBoltStyle(boolean boltStyle) {
        this.boltStyle = boltStyle;
    }

    public boolean isPasswordResetPermitted() {
        // All four checks must hold, evaluated left to right with short-circuiting. For example,
        // with passwordResetAllowed true, authoriseStatus "ACT", not suspended, a mobile number
        // set, PASSWORD in state "L" and VASCOGO3 in state "A", the result is true. Clearing the
        // flag returns false without running the other checks.
        return passwordResetAllowed && isActiveStatus() && isPasswordResetContactDetails() && isPasswordResetCredentials();
    }

   
    public Credential getCredential(final String type) {
        // Matches on getCredentialName with case-sensitive equals and returns the first match.
        // Unlike the find methods, it never returns null: when nothing matches, or credentials is
        // null, it throws IllegalArgumentException. For type "PIN" the message reads Credential
        // with type 'PIN' is not found., because MessageFormat turns the doubled quotes into
        // single ones.
        ParameterUtils.checkNotNull(type);
        if (credentials != null) {
            for (final Credential credential : credentials) {
                if (type.equals(credential.getCredentialName())) {
                    return credential;
                }
            }
        }
        // Throw exception if not found
        throw new IllegalArgumentException(MessageFormat.format(CREDENTIAL_TYPE_ERR, type));
    }

    protected boolean isActiveStatus() {
        // Requires the inherited authoriseStatus to equal "ACT" exactly, so a null value gives
        // false, and requires the person not to be suspended. The char status field plays no part.
        return "ACT".equals(authoriseStatus) && !suspended;
    }

    // Every credential type in PASSWORD_RESET_STATES must be present in one of its allowed states.
    protected boolean isPasswordResetCredentials() {
        // Fewer credentials than table types can never satisfy every type, so the loop is skipped.
        // Types are collected in a set, so two PASSWORD credentials count once: PASSWORD in "A"
        // twice yields a size of 1 and false, while PASSWORD in "L" plus VASCOGO3 in "A" yields 2
        // and true.
        if (credentials != null && credentials.size() >= MIN_CREDENTIALS_SIZE) {
            final Set<String> passed = new HashSet<String>();
            for (final Credential credential : credentials) {
                final String type = credential.getCredentialName();
                final Set<String> states = PASSWORD_RESET_STATES.get(type);
                // Credential names absent from the table get a null set, which isNotEmpty rejects,
                // so extra credential types are ignored rather than failing the check.
                if (CollectionUtils.isNotEmpty(states) && states.contains(credential.getState())) {
                    passed.add(type);
                }
            }
            return passed.size() == MIN_CREDENTIALS_SIZE;
        }
        return false;
    }

    protected boolean isPasswordResetContactDetails() {
        if (contact == null) {
            return false;
        }
        // Either a non-empty email address or a non-empty mobile number is enough; null and empty
        // strings both count as missing.
        for (final String cValue : new String[]{contact.getEmailAddress(), contact.getMobileNumber()}) {
            if (StringUtils.isNotEmpty(cValue)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPureHost() {
        return pureHost;
    }

    public void setPureHost(boolean pureHost) {
        this.pureHost = pureHost;
    }

	public String getOtpToken() {
		return otpToken;
	}

	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	@Override
	public boolean equals(Object other) {
		// Equality and hashing are delegated unchanged to the superclass, so none of the
		// person-specific fields declared here take part.
		return super.equals(other);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
