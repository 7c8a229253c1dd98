package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.biller.to.BillerReportListTO;

@Mapper
public interface BillerServiceMapper {

	/** The list is the report list under its paging name: copied once, as reportList. */
	@Mapping(target = "list", ignore = true)
	BillerReportListTO map(BillerReportListTO billerReportListTO);
}
