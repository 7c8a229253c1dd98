package za.co.sb.payments.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.admin.to.CountTO;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.LoginException.LoginExceptionType;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.translator.FunctionActionException;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.stubs.server.StandInServer;

/**
 * The client's data path (DefaultFlowController, Model, HttpServerLink) against the stand-in server
 * started in-process, with the models.properties the program uses.
 */
class ServerRoundTripTest {

    private static StandInServer server;
    private static DefaultFlowController flow;

    @BeforeAll
    static void start() throws IOException {
        server = StandInServer.start(0);
        // The address is read back from the running server rather than fixed, so this property can
        // only be set after start.
        System.setProperty("SERVER_URL", server.getUrl());
        Properties models = DefaultFlowController.load("models.properties");
        // This entry names a bean the server has no handler for. The error test depends on it: the
        // entry's last two parts make up the message that test expects.
        models.setProperty("Unserved", "core, NobodyBean, unserved");
        flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
        FlowFactory.createInstance(flow);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void aDashboardCountComesBackAsTheStoreCountsIt() {
        // The starting count is read rather than assumed, so seed rows and inserts by other tests
        // don't matter. Inserting one matching deposit must raise it by exactly one, e.g. 3
        // becomes 4, which shows the count is taken from the store on each request.
        long before = ((CountTO) flow.getTOAsync("CashDepositAuthoriseCount")).getCount();
        Map<String, Object> deposit = new HashMap<String, Object>();
        deposit.put("customerKey", "1001");
        deposit.put("authoriseStatus", "ACA");
        server.getStore().insert("cashdeposits", deposit);
        assertEquals(before + 1, ((CountTO) flow.getTOAsync("CashDepositAuthoriseCount")).getCount());
    }

    @Test
    void aModelNothingHandlesAnswersAnError() {
        FunctionActionException error = assertThrows(FunctionActionException.class, () -> flow.getTO("Unserved"));
        assertEquals("No handler for NobodyBean.unserved", error.getMessage());
    }

    @Test
    void aWrongPasswordIsRefusedAndTheRightOneSetsTheCustomerContextAndZone() throws LoginException {
        LoginException refused = assertThrows(LoginException.class, () -> LoginScreen.login("anna", "anna"));
        assertEquals(LoginExceptionType.incorrectCredential,
                refused.getSpecificLoginExceptions().iterator().next().getLoginExceptionType());

        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // a machine in another zone than anna's
        // The default zone is changed JVM-wide by login and is not restored, so later code in the
        // same JVM sees the user's zone.
        LoginScreen.login("anna", "Anna#2024");
        assertEquals("Africa/Johannesburg", TimeZone.getDefault().getID());
        assertEquals(Long.valueOf(1001), flow.getCustomerContext().getCustomerId());
        assertEquals("Karoo Traders (Pty) Ltd", flow.getCustomerContext().getName());
        assertTrue(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionAuthorise"));
    }
}
