package za.co.sb.payments.cva.utils.bopsynthesis;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTInstrumentDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;

/**
 * Prepares the BoP reporting of inward payments. Money that comes from another country (the ordering
 * bank's) or in a foreign currency is reportable.
 */
public class CVAITTAssembleSynsthesisBopDetails extends CVAOTTAssembleSynthesisBopDetails
{
	private static final String LOCAL_COUNTRY = "ZA";

	public void checkBopReportableTransactionForITT(ITTInstrumentDetailsTO instrument, BOPSynthesisRequestdDetailsTO request,
			BOPSynthesisResponseDetails response, List<Data> rows, String productType, long customerKey)
	{
		// the ordering bank's country is in its BIC (bank code = the first eight characters)
		String orderingCountry = request.getBankCode() != null && request.getBankCode().length() >= 6 ? request.getBankCode().substring(4, 6) : null;
		markRows(request, response, rows, (orderingCountry != null && !LOCAL_COUNTRY.equalsIgnoreCase(orderingCountry))
				|| (request.getCountryCode() != null && !LOCAL_COUNTRY.equalsIgnoreCase(request.getCountryCode())));
	}

	/** The BoP details to capture for the row: those captured already, else the payment's, else new ones. */
	public BOPSynthesisDetailsTO prepareBopData(Data row, BOPSynthesisRequestdDetailsTO request, BOPSynthesisResponseDetails response,
			String productType, int rowIndex, InwardPaymentsTO payment)
	{
		request.setSelectedBenecifiaryCurrency(currency(row));
		BOPSynthesisDetailsTO captured = captured(request, row);
		if (captured != null)
		{
			return captured;
		}
		return payment != null && payment.getBopSynthesisDetailsTO() != null
				? DozerMapper.map(payment.getBopSynthesisDetailsTO(), BOPSynthesisDetailsTO.class) : newDetails(request);
	}

	/** The BoP details stored on the inward payment (to view them). */
	public BOPSynthesisDetailsTO prepareBopData(Data row, InwardPaymentsTO payment, int rowIndex, String productType)
	{
		if (payment == null || payment.getBopSynthesisDetailsTO() == null)
		{
			return readOnly(new BOPSynthesisDetailsTO());
		}
		return readOnly(DozerMapper.map(payment.getBopSynthesisDetailsTO(), BOPSynthesisDetailsTO.class));
	}
}
