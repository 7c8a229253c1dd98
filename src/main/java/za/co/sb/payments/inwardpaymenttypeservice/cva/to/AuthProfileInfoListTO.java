/*
 * Holds a growable list of AuthProfileInfoTO entries that can be set in one call or built up from
 * several sub-lists, and converts itself to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AuthProfileInfoListTO extends ListTransferObject<AuthProfileInfoTO> {

	private static final long serialVersionUID = 1L;

	private List<AuthProfileInfoTO> authProfiles;

	public List<AuthProfileInfoTO> getAuthProfiles() {
		return authProfiles;
	}

	public void setAuthProfiles(List<AuthProfileInfoTO> authProfiles) {
		this.authProfiles = authProfiles;
	}

	/**
	 * Returns the same list object as getAuthProfiles, so a change made through either is seen by
	 * both.
	 */
	public List<AuthProfileInfoTO> getList() {
		return authProfiles;
	}

	/**
	 * Creates an ArrayList on first use, then appends in order and keeps duplicates: two held
	 * entries plus a sub-list of three give five. A null subList makes addAll throw, and a list
	 * given to setAuthProfiles is appended to in place, so a fixed-size one throws.
	 */
	public void incrementList(List<AuthProfileInfoTO> subList) {
		if (authProfiles == null) {
			authProfiles = new ArrayList<AuthProfileInfoTO>();
		}
		authProfiles.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
