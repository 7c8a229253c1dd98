package za.co.sb.payments.client.itt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsQueryTO;
import za.co.sb.stubs.server.StandInServer;

class InwardPaymentsTest
{
	private static StandInServer server;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = new Properties();
		try (InputStream in = InwardPaymentsTest.class.getClassLoader().getResourceAsStream("models.properties"))
		{
			models.load(in);
		}
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), models, GenericModel.class));
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	@Test
	void debugTypes()
	{
		InwardPaymentsQueryTO query = new InwardPaymentsQueryTO();
		query.setAccountNumber("010000123");
		InwardPaymentTypeListTO list = (InwardPaymentTypeListTO) FlowFactory.getInstance().getFlowController().getTO("fetchInwardTransactionTypeList", query);
		assertEquals(1, list.getList().size());
	}
}
