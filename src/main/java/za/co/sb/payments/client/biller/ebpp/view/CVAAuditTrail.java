package za.co.sb.payments.client.biller.ebpp.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.biller.to.EBPPAuditTrailsTO;
import za.co.sb.payments.biller.to.MyBillsTO;

/**
 * 
 * Class that represents the functional view to display biller/customer related
 * Audit Trails for the selected biller.
 *
 */
public class CVAAuditTrail extends SBPanel {

	private static final long serialVersionUID = 1L;

	SBScrollableTable3 auditTrailTable = null;

	/**
	 * Contructor to initializes the view
	 */
	CVAAuditTrail() {
		initialize();
	}

	/**
	 * Method to construct the view, sets location of all the components
	 */
	private void initialize() {

		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		helper.weightX(1).weightY(1.0F).fillBoth().add(getAuditTrailTable());
	}

	/**
	 * Initializes the Table that holds Audit Trail related details
	 * 
	 * @return
	 */
	private SBScrollableTable3 getAuditTrailTable() {

		if (auditTrailTable == null) {
			auditTrailTable = new SBScrollableTable3(new SBTable3(
					Thread.currentThread().getContextClassLoader()
							.getResourceAsStream("pay_auditTrailTable.xml")));
		}
		return auditTrailTable;
	}

	/**
	 * Populates the results to screen based on the data passed in.
	 * 
	 * @param billerAuditTO
	 */
	public void populateFullScreen(MyBillsTO billerAuditTO) {

		// A null transfer object leaves the table unchanged.
		if (null != billerAuditTO) {

			Long customerId = FlowFactory.getInstance().getFlowController()
					.getCustomerContext().getCustomerId();

			// The customer key is overwritten only for a positive id. Zero or negative ids keep
			// the key already in the transfer object.
			if (customerId > 0) {
				billerAuditTO.setCustomerKey(customerId);
			}

			// The status and biller name are always overwritten from the current customer context
			// before the trails are shown.
			billerAuditTO.setStatus(FlowFactory.getInstance()
					.getFlowController().getCustomerContext().getStatusCode());
			billerAuditTO.setBillerName(FlowFactory.getInstance()
					.getFlowController().getCustomerContext().getName());
			populateScreen(billerAuditTO.getAuditTrails());
		}
	}

	/**
	 * Populates data to Audit Trail Table..
	 * 
	 * @param auditTrails
	 */
	public void populateScreen(List<EBPPAuditTrailsTO> auditTrails) {

		List<Data> dataList = new ArrayList<Data>();

		// A null or empty list still reaches setData as an empty list.
		if (null != auditTrails && !auditTrails.isEmpty()) {

			for (Iterator<EBPPAuditTrailsTO> iterator = auditTrails.iterator(); iterator
					.hasNext();) {

				EBPPAuditTrailsTO billerAuditTrailTO = iterator.next();
				// Each trail becomes one table row, in the order the list gives them.
				dataList.add(TransferObjectUtil
						.returnAsData(billerAuditTrailTO));
			}
		}

		getAuditTrailTable().getSBTable3().setData(dataList);
	}

}
