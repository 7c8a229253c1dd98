/*
 * MapStruct generates the implementation, copying BOP synthesis and reporting-decision TOs by
 * property name between the bopthirdpartyservice, inwardpaymentsservice and instructionservice
 * packages.
 */
package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import org.mapstruct.Named;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;

@Mapper
public interface BopthirdpartyserviceMapper {

	za.co.sb.payments.inwardpaymentsservice.cva.to.BOPSynthesisDetailsTO mapBopSynthesis(BOPSynthesisDetailsTO bOPSynthesisDetailsTO);

	za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO map(BOPSynthesisDetailsTO bOPSynthesisDetailsTO);

	@Named("mapBopReporting")
	BopReportingDecisionTO mapBopReporting(BopReportingDecisionTO bopReportingDecisionTO);

	BopReportingDecisionTO map(BopReportingDecisionTO bopReportingDecisionTO);

	BOPSynthesisDetailsTO map(za.co.sb.payments.inwardpaymentsservice.cva.to.BOPSynthesisDetailsTO bOPSynthesisDetailsTO);
}
