/*
 * Defines a fixed set of message constants for authentication flows such as strong authentication,
 * login, first access, OTP reissue, logout, and password change and reset. Each constant is built
 * once when the class loads and passes its arguments straight to the AbstractMessage constructor.
 * Because the constructors are private, no other code can create instances, so callers use these
 * shared constants.
 */
package za.co.sb.core.client.authentication;

import za.co.sb.core.client.messages.AbstractMessage;

public class AuthenticationMessages extends AbstractMessage {

    /**
     * Module name passed as the first argument by every constant below; changing it changes the
     * module for all of them.
     */
    public static final String coreModule = "core";

    // Strong authn
    public static final AuthenticationMessages STRONG_AUTH = new AuthenticationMessages(coreModule, "StrongAuth");

    // Post login
    public static final AuthenticationMessages LOGIN = new AuthenticationMessages(coreModule, "LoginBean", "getUserList", false);
    /**
     * Four-argument form, with the same second argument as LOGIN but a different third argument;
     * every four-argument constant here passes false as the last argument.
     */
    public static final AuthenticationMessages GET_USER_LIST = new AuthenticationMessages(coreModule, "LoginBean", "getUserListFor", false);
    public static final AuthenticationMessages DISCLAIMER_CHECK = new AuthenticationMessages(coreModule, "LoginBean", "checkMigratedPersonDisclaimerStatus", false);
    public static final AuthenticationMessages DISCLAIMER_UPDATE = new AuthenticationMessages(coreModule, "LoginBean", "updateMigratedPersonDiscalimerStatus", false);

    // First Access
    public static final AuthenticationMessages FIRSTACCESS = new AuthenticationMessages(coreModule, "FirstAccess");
    public static final AuthenticationMessages SET_FIRSTACCESS_PASSWORD = new AuthenticationMessages(coreModule, "SetFirstAccessPassword");
    public static final AuthenticationMessages SET_FIRSTACCESS_PASSWORD_STRONGAUTH = new AuthenticationMessages(coreModule, "SetFirstAccessPasswordStrongAuth");

    // backup / reissue OTP
    public static final AuthenticationMessages GET_BACKUP_REISSUE_OTP = new AuthenticationMessages(coreModule, "BackupReissueOTP");
    public static final AuthenticationMessages GET_BACKUP_REISSUE_OTP_STRONG_AUTH = new AuthenticationMessages(coreModule, "BackupReissueOTPStrongAuth");

    // Logout
    public static final AuthenticationMessages LOGOUT = new AuthenticationMessages(coreModule, "Logout");

    /**
     * Sits outside the commented groups but is built the same way as the other LoginBean entries.
     */
    public static final AuthenticationMessages SET_SELECTED_USER = new AuthenticationMessages(coreModule, "LoginBean", "setSelectedUser", false);

    // change memorable word
    public static final AuthenticationMessages CHANGE_PASSWORD = new AuthenticationMessages(coreModule, "UpdatePassword");
    /**
     * Unlike the other four-argument constants, which pass LoginBean, this one passes
     * OwnDetailsService as its second argument.
     */
    public static final AuthenticationMessages CHANGE_PASSWORD_VIS = new AuthenticationMessages(coreModule, "OwnDetailsService", "changePasswordExpired", false);

    // Other authn
    public static final AuthenticationMessages RESYNC = new AuthenticationMessages(coreModule, "ResyncAction");
    /**
     * Declared with the base type AbstractMessage rather than AuthenticationMessages, so code
     * reading this field sees only base-class members unless it casts.
     */
    public static final AbstractMessage POST_PWD_CHANGE = new AuthenticationMessages(coreModule, "LoginBean", "getUserListPwd", false);
    public static final AuthenticationMessages FORGOT_PASSWORD = new AuthenticationMessages(coreModule, "ForgotPassword");
    public static final AuthenticationMessages FORGOT_PASSWORD_STRONG_AUTH = new AuthenticationMessages(coreModule, "ForgotPasswordStrongAuth");
    public static final AuthenticationMessages RESEND_AUTH_CODE = new AuthenticationMessages(coreModule, "ResendAuthCode");
    public static final AuthenticationMessages RESEND_AUTH_CODE_STRONG_AUTH = new AuthenticationMessages(coreModule, "ResendAuthCodeStrongAuth");
    public static final AuthenticationMessages PASSWORD_RESET = new AuthenticationMessages(coreModule, "PasswordReset");
    public static final AuthenticationMessages PASSWORD_RESET_STRONG_AUTH = new AuthenticationMessages(coreModule, "PasswordResetStrongAuth");
    public static final AuthenticationMessages REQUEST_OTP_STRONG_AUTH = new AuthenticationMessages(coreModule, "RequestOTPStrongAuth");

    /**
     * Two-argument form, used by the constants that pass a single identifier after the module; it
     * forwards both values unchanged.
     */
    private AuthenticationMessages(String aCoreModule, String assembly) {
        super(aCoreModule, assembly);
    }

    /**
     * Four-argument form; it forwards all values unchanged, with the last argument passed as
     * isfull in the call to super.
     */
    private AuthenticationMessages(String aCoreModule, String assembly, String abean, boolean isfull) {
        super(aCoreModule, assembly, abean, isfull);
    }
}
