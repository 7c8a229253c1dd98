package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.biller.to.BillerReportListTO;

@Mapper
public interface BillerServiceMapper {

	BillerReportListTO map(BillerReportListTO billerReportListTO);
}
