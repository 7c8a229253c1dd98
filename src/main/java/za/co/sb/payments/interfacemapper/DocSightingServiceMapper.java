/*
 * MapStruct generates a copy by property name from the common TransferDocCRUDTO to the
 * doc-sighting service's TransferDocCRUDTO.
 */
package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.common.to.instruction.TransferDocCRUDTO;

@Mapper
public interface DocSightingServiceMapper {

	za.co.sb.payments.docsighting.to.TransferDocCRUDTO mapTransferDocCRUDTO(TransferDocCRUDTO transferDocCRUDTO);
}
