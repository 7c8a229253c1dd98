package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;

@Mapper
public interface CustomerPaymentTypeServiceMapper {

	/** The ad hoc beneficiary limit of the type is its default: amount, then currency. */
	@Mapping(target = "defaultAdhocLimits", expression = "java(new String[] { paymentTypeCRUDTO.getAdhocCounterPartyLimit(), paymentTypeCRUDTO.getAdHocCounterPartyLimitCurrency() })")
	za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO map(PaymentTypeCRUDTO paymentTypeCRUDTO);

	/** A list TO's list is its named list under its paging name: copied once, by its own name. */
	@Mapping(target = "list", ignore = true)
	CollectionTypeListTO map(CollectionTypeListTO collectionTypeListTO);

	PaymentTypeCRUDTO map(za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO paymentTypeCRUDTO);

	List<UnpaidOptionTO> mapUnpaidList(List<UnpaidOptionTO> list);

	List<UnpaidOptionTO> mapUnpaidOptionList(List<za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO> list);

	za.co.sb.payments.to.customerpaymenttypes.CollectionTypeCRUDTO map(CollectionTypeCRUDTO collectionTypeCRUDTO);

	CollectionTypeCRUDTO map(za.co.sb.payments.to.customerpaymenttypes.CollectionTypeCRUDTO collectionTypeCRUDTO);

	List<String> mapCollectionModel(List<String> list);
}
