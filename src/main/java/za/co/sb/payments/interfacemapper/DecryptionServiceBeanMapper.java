/*
 * MapStruct maps the payments decryption FileTO to the cva decryption FileTO. fileContent becomes
 * inputFile, fileName becomes inputFilePath, and other same-named properties are copied directly.
 */
package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.to.decryption.FileTO;

@Mapper
public interface DecryptionServiceBeanMapper {

	@Mapping(target = "inputFile", source = "fileContent")
	@Mapping(target = "inputFilePath", source = "fileName")
	za.co.sb.payments.cva.viz.decryption.to.FileTO map(FileTO fileTO);
}
