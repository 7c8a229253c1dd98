/*
 * MapStruct converts FX request and response TOs in both directions between the fxservice types
 * and the payments fx types, with each generated method copying properties that share a name.
 */
package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;

@Mapper
public interface FxServiceMapper {

	za.co.sb.payments.to.fx.FXResponseTO mapResponseTO(FXResponseTO fXResponseTO);

	za.co.sb.payments.to.fx.FXRequestTO mapRequestTO(FXRequestTO fXRequestTO);

	FXRequestTO mapReqTO(za.co.sb.payments.to.fx.FXRequestTO fXRequestTO);

	FXResponseTO map(za.co.sb.payments.to.fx.FXResponseTO fXResponseTO);

	/**
	 * Copies a string list into a new list. MapStruct can also pick this method for List<String>
	 * properties inside the FX TOs.
	 */
	List<String> mapList(List<String> list);
}
