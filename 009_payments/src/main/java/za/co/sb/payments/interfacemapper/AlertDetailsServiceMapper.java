package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.to.beneficiaries.AlertDetailsListTO;

@Mapper
public interface AlertDetailsServiceMapper {

	za.co.sb.payments.instructionservice.to.AlertDetailsListTO map(AlertDetailsListTO alertDetailsListTO);

	AlertDetailsListTO map(za.co.sb.payments.instructionservice.to.AlertDetailsListTO alertDetailsListTO);
}
