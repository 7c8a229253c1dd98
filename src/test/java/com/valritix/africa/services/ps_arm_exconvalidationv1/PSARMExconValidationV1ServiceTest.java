/*
 * Publishes a local implementation of the exchange-control validation service as a SOAP endpoint
 * and builds a client from its WSDL. It checks three calls: an amount within the approved limit,
 * one cent over it, and an unknown id. The response header echoes the request's message and
 * correlation ids, and the outcome comes back in the header's dynamic variables.
 */
package com.valritix.africa.services.ps_arm_exconvalidationv1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URL;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.Test;

import com.valritix.africa.services.headerv1_0.RequestHeader;
import com.valritix.africa.services.headerv1_0.ResponseHeader;
import com.valritix.group.services.global.ifxv2_2.basev1_0.CurAmtType;
import com.valritix.group.services.global.ifxv2_2.basev1_0.CurCodeType;

import za.co.sb.stubs.excon.ExconValidationStandIn;

class PSARMExconValidationV1ServiceTest {

    @Test
    void clientCallsValidateExconOverSoap() throws Exception {
        ExconValidationStandIn standIn = new ExconValidationStandIn();
        // Approves 1000.00 USD for EXC-1 with buy/sell flag "S", which is also the flag every
        // request below carries.
        standIn.approve("EXC-1", "USD", "S", new BigDecimal("1000.00"));
        int port;
        // Port 0 lets the operating system choose a free port. The socket is closed before
        // publishing so that the endpoint can bind the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://localhost:" + port + "/exconValidation";
        Endpoint endpoint = Endpoint.publish(address, standIn);
        try {
            PSARMExconValidationV1 client = new PSARMExconValidationV1Service(new URL(address + "?wsdl"))
                    .getPSARMExconValidationV1Port();
            RequestHeader header = new RequestHeader();
            header.setMessageId("M1");
            header.setCorrelationId("C1");

            // 999.99 is below the approved 1000.00, so the result is VALID.
            ResponseHeader valid = client.validateExcon(header, request("EXC-1", "999.99", "USD"));
            assertEquals("M1", valid.getMessageId());
            assertEquals("C1", valid.getCorrelationId());
            assertEquals("VALID", valid.getDynamicVariable1());

            // 1000.01 is one cent over 1000.00, which gives INVALID with AMOUNT_EXCEEDED in the
            // second dynamic variable.
            ResponseHeader tooMuch = client.validateExcon(header, request("EXC-1", "1000.01", "USD"));
            assertEquals("INVALID", tooMuch.getDynamicVariable1());
            assertEquals("AMOUNT_EXCEEDED", tooMuch.getDynamicVariable2());
            assertEquals("UNKNOWN_EXCON", client.validateExcon(header, request("EXC-9", "1", "USD")).getDynamicVariable2());
        } finally {
            // Stopping the endpoint in finally releases the port even when an assertion fails.
            endpoint.stop();
        }
    }

    private static ExconGetSelType request(String exconId, String amount, String currency) {
        CurCodeType curCode = new CurCodeType();
        curCode.setCurCodeValue(currency);
        CurAmtType curAmt = new CurAmtType();
        curAmt.setAmt(new BigDecimal(amount));
        curAmt.setCurCode(curCode);
        ExconGetSelType request = new ExconGetSelType();
        request.setExconId(exconId);
        request.setValidationAmt(curAmt);
        request.setBuySell("S");
        return request;
    }
}
