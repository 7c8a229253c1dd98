package za.co.sb.stubs.server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import za.co.sb.core.authentication.to.LoginTO;
import za.co.sb.core.authentication.to.SingleSignOnTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;

/**
 * Stands in for the bank's sign-in (LoginBean.getUserList, Logout) and its single sign-on token
 * service (SSOBean.getSSOTokenInfo). Users, customers, banks and profiles come from the store.
 */
public class LoginHandlers implements Handlers
{
    static final String INCORRECT_CREDENTIAL = "gERRlogin.error.IncorrectCredential";

    /** The client encrypts the single sign-on token with the public half. */
    private static KeyPair ssoKeys;

    public void register(StandInServer server)
    {
        server.on("LoginBean", "getUserList", LoginHandlers::login);
        server.on("Logout", null, LoginHandlers::logout);
        server.on("LoginBean", "hitNBOLHeartBeatURL", request -> new ResultTO());
        server.on("SSOBean", "getSSOTokenInfo", LoginHandlers::singleSignOn);
    }

    /** The private half, with which the stand-in linked applications (SsoPage) open the token. */
    static synchronized java.security.PrivateKey ssoPrivateKey()
    {
        return ssoKeys.getPrivate();
    }

    /** Checks user name and password against the users table and starts the session. */
    static TransferObject login(Request request)
    {
        LoginTO credentials = request.getTO();
        Store store = request.getStore();
        Map<String, Object> user = credentials == null || credentials.getUserName() == null ? null
                : store.first("users", "userName", credentials.getUserName());
        if (user == null || !String.valueOf(user.get("password")).equals(credentials.getPassword()))
        {
            throw Refusal.login(INCORRECT_CREDENTIAL);
        }
        Map<String, Object> customer = store.first("customers", "customerKey", user.get("customerKey"));
        Map<String, Object> bank = store.first("banks", "bankId", customer.get("bankId"));
        Map<String, Object> values = new HashMap<String, Object>(user);
        values.remove("password");
        values.put("customerName", customer.get("name"));
        values.put("customerCountry", customer.get("country"));
        values.put("customerStatusCode", customer.get("statusCode"));
        values.put("customerDisplayCode", customer.get("displayCode"));
        values.put("bankId", bank.get("bankId"));
        values.put("bankName", bank.get("bankName"));
        values.put("bic", bank.get("bic"));
        values.put("bankCountryCode", bank.get("countryCode"));
        List<Map<String, Object>> faps = store.find("profiles", "profile", user.get("profile"));
        String[] permissions = new String[faps.size()];
        for (int i = 0; i < permissions.length; i++)
        {
            permissions[i] = String.valueOf(faps.get(i).get("fap"));
        }
        values.put("permissions", permissions);
        LoginTO reply = Store.toBean(values, LoginTO.class);
        user.put("lastLoginTime", Long.valueOf(System.currentTimeMillis()));
        request.setUser(user);
        return reply;
    }

    static TransferObject logout(Request request)
    {
        request.setUser(null);
        return new ResultTO();
    }

    /**
     * Issues a new token for the external system (replacing the old one) with the system's address
     * and the public key the client encrypts the token with.
     */
    static synchronized TransferObject singleSignOn(Request request) throws NoSuchAlgorithmException
    {
        SingleSignOnTO query = request.getTO();
        Store store = request.getStore();
        Map<String, Object> system = query.getExternalSystemName() == null ? null
                : store.first("ssosystems", "externalSystemName", query.getExternalSystemName());
        if (system == null)
        {
            throw Refusal.error("SSO", "Unknown external system " + query.getExternalSystemName());
        }
        if (ssoKeys == null)
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            ssoKeys = generator.generateKeyPair();
        }
        if (query.getOldSSOTokenID() != null)
        {
            store.delete("ssotokens", Store.matching("tokenId", query.getOldSSOTokenID()));
        }
        Map<String, Object> token = new HashMap<String, Object>();
        token.put("tokenId", UUID.randomUUID().toString());
        token.put("externalSystemName", query.getExternalSystemName());
        token.put("userName", request.getUser() == null ? null : request.getUser().get("userName"));
        store.insert("ssotokens", token);
        Map<String, Object> customer = request.getCustomerKey() == null ? null
                : store.first("customers", "customerKey", request.getCustomerKey());
        SingleSignOnTO reply = new SingleSignOnTO();
        reply.setExternalSystemName(query.getExternalSystemName());
        String url = String.valueOf(system.get("externalSystemURL"));
        reply.setExternalSystemURL(url.contains("://") ? url : StandInServer.address() + url);
        reply.setExternalId(customer == null ? null : (String) customer.get("externalId"));
        reply.setNewSSOTokenID((String) token.get("tokenId"));
        reply.setPublicKeyArmored(Base64.getEncoder().encodeToString(ssoKeys.getPublic().getEncoded()));
        return reply;
    }
}
