/*
 * Builds a sign-in form and signs the user in without blocking the event thread. The button or
 * Enter in the password field calls submit, which starts a SwingWorker whose background step calls
 * the static login. login posts the name and password and copies the server's answer into the
 * singletons and the flow controller. The worker's done step, back on the event thread, wipes the
 * password characters, re-enables the button, and then either runs the callback or shows the
 * translated reason.
 */
package za.co.sb.core.client.authentication.login;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.SwingWorker;

import za.co.sb.core.authentication.to.LoginTO;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.AuthenticationMessages;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.http.HttpServerLink;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBCustomUILoginPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.BankContext;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.textfield.SBPasswordField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.translator.DataTranslator;

/**
 * The sign-in screen: asks for user name and password and sends them to the server
 * (AuthenticationMessages.LOGIN). A refused sign-in shows the server's reason and stays.
 */
public class LoginScreen extends SBCustomUILoginPanel {

    private static final long serialVersionUID = 1L;
    private final SBTextField userName = new SBTextField(40);
    private final SBPasswordField password = new SBPasswordField(40);
    private final SBI18NButton loginButton = new SBI18NButton("INIlogin");
    private final SBI18NLabel message = new SBI18NLabel();

    /**
     * @param loggedIn runs on the event thread after a successful sign-in
     */
    public LoginScreen(final Runnable loggedIn) {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        // Overrides the 40 columns given at construction, so both fields are laid out 20 columns
        // wide.
        userName.setColumns(20);
        password.setColumns(20);
        add(new SBI18NLabel("INIusername"), c);
        add(userName, c);
        c.gridy = 1;
        add(new SBI18NLabel("INIpassword"), c);
        add(password, c);
        c.gridy = 2;
        // From here gridx stays 1, so the button and the message sit in the field column, under
        // the fields.
        c.gridx = 1;
        add(loginButton, c);
        c.gridy = 3;
        add(message, c);
        loginButton.addActionListener(e -> submit(loggedIn));
        password.addActionListener(e -> submit(loggedIn));
    }

    private void submit(final Runnable loggedIn) {
        final String user = userName.getText().trim();
        // Kept as a char array so done can overwrite it; the String built from it in the
        // background step is a separate copy.
        final char[] secret = password.getPassword();
        // Stays disabled until done runs, so a second press cannot start a second sign-in while
        // one is under way.
        loginButton.setEnabled(false);
        message.setText("");
        new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {
                // Runs on a worker thread; any exception thrown here reaches done through get.
                login(user, new String(secret));
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread whether the background step returned or threw, so
                // the blanking and re-enabling happen in both cases.
                Arrays.fill(secret, ' ');
                loginButton.setEnabled(true);
                // get rethrows a background failure wrapped in an ExecutionException; loggedIn
                // runs only when get returns normally.
                try {
                    get();
                    loggedIn.run();
                } catch (Exception e) {
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    // For a LoginException only the text before the first ';' is used as the
                    // message key, e.g. "ERRlocked;3" gives "ERRlocked"; other exceptions use
                    // their whole message.
                    String reason = cause instanceof LoginException ? ((LoginException) cause).getMessage().split(";")[0] : cause.getMessage();
                    message.setText(Internationalizer.getInstance().retrieveValue(String.valueOf(reason)));
                    password.setText("");
                }
            }
        }.execute();
    }

    /**
     * Signs in: on success fills UserSingleton (whose time zone becomes the default zone), the access
     * permissions and the flow's customer and bank contexts from the server's answer; a refusal throws the server's LoginException.
     */
    public static LoginTO login(String userName, String password) throws LoginException {
        LoginTO request = new LoginTO();
        request.setUserName(userName);
        request.setPassword(password);
        // A refused sign-in leaves here as a LoginException thrown by HttpServerLink, before any
        // singleton is touched.
        LoginTO reply = (LoginTO) DataTranslator.getTransferObjectFromModuleReturnData(
                new HttpServerLink().process(DataTranslator.getModuleDataFromTransferObject(AuthenticationMessages.LOGIN, request)));
        UserSingleton.setUserName(reply.getUserName());
        UserSingleton.setCustomerUserName(reply.getCustomerUserName());
        UserSingleton.setPersonId(reply.getPersonId());
        UserSingleton.setPersonKey(reply.getPersonKey());
        UserSingleton.setUserKey(reply.getUserKey());
        UserSingleton.setCustomerKey(reply.getCustomerKey());
        UserSingleton.setCustomerName(reply.getCustomerName());
        UserSingleton.setCustomerCountry(reply.getCustomerCountry());
        UserSingleton.setCountry(reply.getCountry());
        UserSingleton.setLanguage(reply.getLanguage());
        // No language gives no locale; otherwise language and country form it, e.g. "en" and "ZA"
        // give en_ZA.
        UserSingleton.setLocale(reply.getLanguage() == null ? null : new Locale(reply.getLanguage(), String.valueOf(reply.getCountry())));
        // Must come before the next step, which reads the zone back from UserSingleton rather than
        // from the reply.
        UserSingleton.setTimezone(reply.getTimezone());
        // the client's dates are the user's: the machine's default zone becomes the user's zone
        TimeZone.setDefault(TimeZone.getTimeZone(UserSingleton.getTimezone()));
        UserSingleton.setLastLoginTime(reply.getLastLoginTime());
        UserSingleton.setBankUser(reply.isBankUser());
        UserSingleton.setBankName(reply.getBankName());
        UserSingleton.setDepartmentName(reply.getDepartmentName());
        UserSingleton.getInstance().setBic(reply.getBic());
        UserSingleton.getInstance().setBankCountryCode(reply.getBankCountryCode());
        // A null permission array becomes an empty Vector, so earlier permissions are replaced
        // even when the answer has none.
        AccessPermissionsSingleton.getInstance().setPermissions(
                new Vector<String>(reply.getPermissions() == null ? Arrays.<String>asList() : Arrays.asList(reply.getPermissions())));
        FlowController flow = FlowFactory.getInstance().getFlowController();
        // The customer context comes from the reply's customer key, name, status code and display
        // code; the bank context comes only from the bank id.
        flow.setCustomerContext(new CustomerContext(reply.getCustomerKey(), reply.getCustomerName(), reply.getCustomerStatusCode(),
                reply.getCustomerDisplayCode()));
        flow.setBankContext(new BankContext(reply.getBankId()));
        return reply;
    }
}
