/*
 * MapStruct generates the implementation, filling the other package's AVSResponceTO by property
 * name.
 */
package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.accountverificationservice.to.AVSResponceTO;

@Mapper
public interface AccountVerificationMapper {

	za.co.sb.payments.to.accountverification.AVSResponceTO map(AVSResponceTO aVSResponceTO);
}
