package za.co.sb.stubs.excon;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;

import com.valritix.africa.services.headerv1_0.RequestHeader;
import com.valritix.africa.services.headerv1_0.ResponseHeader;
import com.valritix.africa.services.ps_arm_exconvalidationv1.ExconGetSelType;
import com.valritix.africa.services.ps_arm_exconvalidationv1.PSARMExconValidationV1;
import com.valritix.group.services.global.ifxv2_2.basev1_0.CurAmtType;

/**
 * Stands in for the bank's exchange-control (ARM) validation web service, PS_ARM_ExconValidationV1.
 * It keeps a register of exchange-control approvals (id, currency, buy/sell, approved amount) and
 * checks each ValidateExcon request against it. The reply echoes the request header; the outcome
 * is in dynamicVariable1 ("VALID" or "INVALID") and, when invalid, the reason in dynamicVariable2
 * (UNKNOWN_EXCON, BUY_SELL_MISMATCH, CURRENCY_MISMATCH or AMOUNT_EXCEEDED).
 * Publish it with javax.xml.ws.Endpoint.publish(address, new ExconValidationStandIn()).
 */
@WebService(serviceName = "PS_ARM_ExconValidationV1Service", portName = "PS_ARM_ExconValidationV1Port",
        targetNamespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1",
        endpointInterface = "com.valritix.africa.services.ps_arm_exconvalidationv1.PSARMExconValidationV1")
public class ExconValidationStandIn implements PSARMExconValidationV1 {

    private final Map<String, String[]> approvals = new ConcurrentHashMap<String, String[]>();

    /**
     * Records an approval: exconId allows buySell ("B"/"S") of up to amount in currency.
     */
    public void approve(String exconId, String currency, String buySell, BigDecimal amount) {
        approvals.put(exconId, new String[] {currency, buySell, amount.toPlainString()});
    }

    @Override
    public ResponseHeader validateExcon(RequestHeader requestHeader, ExconGetSelType exconGetSel) {
        ResponseHeader reply = new ResponseHeader();
        if (requestHeader != null) {
            reply.setSourceSystem(requestHeader.getSourceSystem());
            reply.setMessageId(requestHeader.getMessageId());
            reply.setTrackingId(requestHeader.getTrackingId());
            reply.setCorrelationId(requestHeader.getCorrelationId());
            reply.setCountryISO(requestHeader.getCountryISO());
            reply.setVersion(requestHeader.getVersion());
        }
        reply.setMessageType("ValidateExconResponse");
        reply.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        String reason = check(exconGetSel);
        reply.setDynamicVariable1(reason == null ? "VALID" : "INVALID");
        reply.setDynamicVariable2(reason == null ? "" : reason);
        return reply;
    }

    private String check(ExconGetSelType request) {
        String[] approval = request == null ? null : approvals.get(String.valueOf(request.getExconId()));
        if (approval == null) {
            return "UNKNOWN_EXCON";
        }
        if (!approval[1].equalsIgnoreCase(String.valueOf(request.getBuySell()))) {
            return "BUY_SELL_MISMATCH";
        }
        CurAmtType amount = request.getValidationAmt();
        String currency = amount == null || amount.getCurCode() == null ? null : amount.getCurCode().getCurCodeValue();
        if (!approval[0].equalsIgnoreCase(String.valueOf(currency))) {
            return "CURRENCY_MISMATCH";
        }
        if (amount.getAmt() == null || amount.getAmt().compareTo(new BigDecimal(approval[2])) > 0) {
            return "AMOUNT_EXCEEDED";
        }
        return null;
    }
}
