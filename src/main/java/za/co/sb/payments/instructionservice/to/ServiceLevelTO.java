/*
 * Carries a set of service-level transfer objects and flattens it into child containers of a Data
 * object, one child per element. Writing copies the set into an array and names each child
 * "ServiceLevels.setitem=" plus its array index. Reading scans every child key that starts with
 * "ServiceLevels", creates each element by reflection from the class name stored in that child,
 * and collects the results into a new HashSet. The index therefore only tells the children apart
 * and carries no ordering back to the reader.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/** This TO is used to set or return the Service Level Query Response
 *
 */
public class ServiceLevelTO implements TransferObject {

	/**
	 * Fixed serialization id; serialized instances must match it to be read back.
	 */
	private static final long serialVersionUID = 1L;

	/** The Service Levels */ 
	private Set<StringTO> serviceLevels;

	/**
	 * When the set is null no child is added and no placeholder key is written, unlike the plain
	 * string fields of other transfer objects.
	 */
	public Data returnAsData() {
	    Data data = new DataImpl();
	    // Set the Class name into the DTO
	    data.setDTOClassName(this.getClass().getName());
	    // Check for the existence of the attributes
	    String currentKey = "";
	    if (getServiceLevels() != null) {
	        TransferObject[] _ServiceLevelsSetArray = null;
	        // The array gives each element a numeric position in the set's iteration order at this
	        // moment. With three elements the keys are ServiceLevels.setitem=0, =1 and =2.
	        _ServiceLevelsSetArray = getServiceLevels().toArray(new TransferObject[0]);
	        for (int i = 0; i < _ServiceLevelsSetArray.length; i++) {
	            try {
	                // If converting one element raises NullValueException, the message goes to
	                // stderr, that element is skipped, and the loop continues with the next index.
	                data.addChild("ServiceLevels.setitem=" + i, TransferObjectUtil.returnAsData(_ServiceLevelsSetArray[i]));
	            } catch (NullValueException _ex) {
	                System.err.println (_ex.getMessage());
	            }
	        }
	    }
	    return data;
	}

	public TransferObject returnInstanceFromData(Data data) {
	    // check the name to ensure you are trying to create the correct DTO
	    if (this.getClass().getName().equals(data.getDTOClassName())) {
	        ServiceLevelTO _instance = new ServiceLevelTO();
	        try {
	            // Returns all child keys, so the filter below must pick out the service-level
	            // entries.
	            List ServiceLevelsKeys = data.getChildrenKeyList();
	            // Raw HashSet: insertion order is dropped, and rebuilt elements that are equal
	            // collapse into one.
	            Set ServiceLevelsSet = new HashSet();
	            Class _serviceLevelsClass = null;
	            TransferObject _serviceLevelsTO = null;
	            for (int i = 0; i < ServiceLevelsKeys.size(); i++) {
	                // indexOf greater than -1 and less than 1 means exactly 0, so the key must
	                // start with "ServiceLevels". "ServiceLevels.setitem=4" matches;
	                // "XServiceLevels" gives 1 and is skipped.
	                if ((((String) ServiceLevelsKeys.get(i)).indexOf("ServiceLevels") > -1) && (((String) ServiceLevelsKeys.get(i)).indexOf("ServiceLevels") < 1)) {
	                    try {
	                        // The element type comes from each child's recorded class name and is
	                        // created through its no-argument constructor.
	                        _serviceLevelsClass = Class.forName(data.getChild((String) ServiceLevelsKeys.get(i)).getDTOClassName());
	                        _serviceLevelsTO = (TransferObject) _serviceLevelsClass.newInstance();
	                        ServiceLevelsSet.add(TransferObjectUtil.returnInstanceFromData(_serviceLevelsTO,
	                                data.getChild((String) ServiceLevelsKeys.get(i))));
	                    }
	                    catch(ClassNotFoundException _ex ) {
	                        System.err.println (_ex.getMessage());
	                        // Reflection failures are printed and then rethrown unchecked, which
	                        // aborts the whole read.
	                        throw new RuntimeException(_ex);
	                    }
	                    catch(InstantiationException _ex ) {
	                        System.err.println (_ex.getMessage());
	                        throw new RuntimeException(_ex);
	                    }
	                    catch(IllegalAccessException _ex ) {
	                        System.err.println (_ex.getMessage());
	                        throw new RuntimeException(_ex);
	                    }
	                    catch (Throwable _t) {_t.printStackTrace(); throw new RuntimeException(_t);}
	                }
	            }
	            // The set is assigned even when no key matched, giving an empty set.
	            _instance.setServiceLevels(ServiceLevelsSet);
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        return _instance;
	    } else {
	        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
	    }
	}

	public Set<StringTO> getServiceLevels() {
		return serviceLevels;
	}

	public void setServiceLevels(Set<StringTO> serviceLevels) {
		this.serviceLevels = serviceLevels;
	}






}
