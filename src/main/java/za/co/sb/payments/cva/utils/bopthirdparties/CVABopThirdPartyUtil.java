package za.co.sb.payments.cva.utils.bopthirdparties;

import java.util.List;

import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyListTO;
import za.co.sb.payments.bopthirdpartyservice.to.MonetaryAmountTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.to.bop.synthesis.ThirdPartyBOPListTO;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;

/**
 * Gives the BoP form the customer's third parties and reads the monetary amounts a transaction's
 * BoP details report.
 */
public class CVABopThirdPartyUtil
{
	private static final CVABopThirdPartyUtil INSTANCE = new CVABopThirdPartyUtil();

	private CVABopThirdPartyUtil()
	{
	}

	public static CVABopThirdPartyUtil getBopThirdPartyUtilInstance()
	{
		return INSTANCE;
	}

	/** The third parties in the form's list type. */
	public static ThirdPartyBOPListTO transformBOPThirdParty(BOPThirdPartyListTO thirdParties)
	{
		ThirdPartyBOPListTO list = new ThirdPartyBOPListTO();
		if (thirdParties != null && thirdParties.getList() != null)
		{
			list.setList(DozerMapper.mapList(thirdParties.getList(), BOPThirdPartyTO.class));
		}
		return list;
	}

	/** The monetary amounts of the transaction's BoP details; null when it has none. */
	public List<MonetaryAmountTO> getMonetaryDetailsToList(TransactionCRUDTO transaction)
	{
		if (transaction == null || transaction.getBopSynthesisDetailsTO() == null
				|| transaction.getBopSynthesisDetailsTO().getTransaction() == null)
		{
			return null;
		}
		return transaction.getBopSynthesisDetailsTO().getTransaction().getMonetaryAmount();
	}
}
