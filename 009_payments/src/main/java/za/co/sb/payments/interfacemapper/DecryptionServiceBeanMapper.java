package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.to.decryption.FileTO;

@Mapper
public interface DecryptionServiceBeanMapper {

	za.co.sb.payments.cva.viz.decryption.to.FileTO map(FileTO fileTO);
}
