package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.to.beneficiaries.AlertDetailsListTO;

@Mapper
public interface AlertDetailsServiceMapper {

	/** A list TO's list is its named list under its paging name: copied once, by its own name. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.instructionservice.to.AlertDetailsListTO map(AlertDetailsListTO alertDetailsListTO);

	@Mapping(target = "list", ignore = true)
	AlertDetailsListTO map(za.co.sb.payments.instructionservice.to.AlertDetailsListTO alertDetailsListTO);
}
