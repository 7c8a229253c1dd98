/*
 * Shows the two account verification service types as radio buttons in a left-aligned titled row.
 * The getters expose both buttons so the caller can read or change the choice.
 */
package za.co.sb.payments.common.client.avs.create;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.containers.SBPanel;

/**
 * The choice of account verification service: AVS (verify an account, preselected) or AVS-R
 * (verify an account in real time).
 */
public class AVSServiceTypePanel extends SBPanel
{
	private static final long serialVersionUID = 1L;

	private final SBI18NRadioButton avsRadBtn = new SBI18NRadioButton("PAY_INIavs");

	private final SBI18NRadioButton avsrRadBtn = new SBI18NRadioButton("PAY_INIavsr");

	public AVSServiceTypePanel()
	{
		super(new FlowLayout(FlowLayout.LEFT));
		setBorder(new SBI18NTitledBorder("PAY_INIserviceType"));
		// The group lets only one of the two buttons be selected at a time.
		ButtonGroup group = new ButtonGroup();
		group.add(avsRadBtn);
		group.add(avsrRadBtn);
		// Selected before display, so one service type is always chosen from the start.
		avsRadBtn.setSelected(true);
		add(avsRadBtn);
		add(avsrRadBtn);
	}

	public SBI18NRadioButton getAvsRadBtn()
	{
		return avsRadBtn;
	}

	public SBI18NRadioButton getAvsrRadBtn()
	{
		return avsrRadBtn;
	}
}
