/*
 * Carries three BigDecimal totals. Each is set on its own, and none is computed from the others
 * here.
 */
package za.co.sb.payments.common.to.instruction;

import java.math.BigDecimal;
import za.co.sb.core.to.TransferObject;

public class InstructionSummaryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare totals with compareTo, because equals sees 10.00 and 10.0 as unequal when their
	 * scales differ, though compareTo returns 0.
	 */
	private BigDecimal instructionTotal;

	/**
	 * Null until set, so arithmetic on an unset total throws NullPointerException.
	 */
	private BigDecimal totalsForErrorFreeTransactions;

	private BigDecimal totalsOfErrorDetailTransactions;

	public BigDecimal getInstructionTotal() {
		return instructionTotal;
	}

	public void setInstructionTotal(BigDecimal instructionTotal) {
		this.instructionTotal = instructionTotal;
	}

	public BigDecimal getTotalsForErrorFreeTransactions() {
		return totalsForErrorFreeTransactions;
	}

	public void setTotalsForErrorFreeTransactions(BigDecimal totalsForErrorFreeTransactions) {
		this.totalsForErrorFreeTransactions = totalsForErrorFreeTransactions;
	}

	public BigDecimal getTotalsOfErrorDetailTransactions() {
		return totalsOfErrorDetailTransactions;
	}

	public void setTotalsOfErrorDetailTransactions(BigDecimal totalsOfErrorDetailTransactions) {
		this.totalsOfErrorDetailTransactions = totalsOfErrorDetailTransactions;
	}
}
