/*
 * Converts a list of instructionservice InstructionStatusTO into common InstructionStatusTO
 * elements, and MapStruct generates the copy for each element.
 */
package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import za.co.sb.payments.instructionservice.to.InstructionStatusTO;

@Mapper
public interface InstructionServiceMapper {

	List<za.co.sb.payments.common.to.instruction.InstructionStatusTO> mapToCommonInterchangeStatusTOList(List<InstructionStatusTO> list);
}
